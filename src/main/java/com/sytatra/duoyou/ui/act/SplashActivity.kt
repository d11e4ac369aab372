/*
 * Decides where an app launch goes: a duplicate launcher start is closed at once, a logged-in user
 * sees a splash ad first, and anyone else goes straight on. Both ad outcomes, dismissal and a load
 * error, lead to goToMainActivity. The isInit flag makes only its first call count. That method
 * shows the user-protocol dialog until the stored "user_protocol" flag is true. Agreeing starts
 * the SDKs and MainActivity. Refusing shows a second dialog, and refusing again closes the app.
 * startMainActivity stores the flag, so later launches skip the dialog.
 */
package com.sytatra.duoyou.ui.act

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.network.gdt.GDTDownloadFirmInfo
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashExListenerWithConfirmInfo
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.config.ViewConfig
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.utils.ThirdSdkInit
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.topon.DownloadApkConfirmDialogWebView
import com.sytatra.duoyou.view.dialog.ProtocolDialog
import com.sytatra.duoyou.view.dialog.ProtocolOperate

class SplashActivity : BaseCompatActivity() {
    /**
     * Set by the first goToMainActivity call, so a second ad callback cannot open the protocol
     * dialog or MainActivity again.
     */
    private var isInit = false
    /**
     * Looked up on first use, which happens only in ad and dialog callbacks after the layout is in
     * place.
     */
    private val adContain: FrameLayout by lazy {
        findViewById(R.id.splash_container)
    }
    private var splashAd: ATSplashAd? = null

    override fun getLayoutId(): Int {
        return R.layout.charge_act_splash
    }

    override fun initView() {
        // When the app already has a task and this start came from the launcher icon (MAIN plus
        // LAUNCHER), closing here brings the existing task forward instead of stacking a new
        // splash on it.
        if (!isTaskRoot) {
            if ((intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                            && Intent.ACTION_MAIN == intent.action)
            ) {
                finish()
                return
            }
        }
        // Only logged-in users get the ad, and the ad's callbacks then lead on to
        // goToMainActivity.
        if (UserInfo.getInstance().isLogin)
            loadSplashAd(this)
        else goToMainActivity()


    }

    private fun showProtocolDisagreeAgain() {
        ProtocolDialog.showUserProtocolDialog(this, 2, object : ProtocolOperate {
            override fun operateResult(result: Boolean) {
                if (result) {
                    ThirdSdkInit.initSdk()
                    // The tracking event is posted 200 ms later on the container's handler, while
                    // startMainActivity runs and finishes this activity right away.
                    adContain.postDelayed({
                        ThinkingDataEvent.eventValueTrack("user_protocol_authorization", "btn_type", "拒绝后同意")
                    }, 200)
                    startMainActivity()
                } else finish()
            }
        })
    }

    private fun loadSplashAd(activity: SplashActivity) {
        splashAd = ATSplashAd(activity, SPLASH_UNIT_ID, null, object : ATSplashExListenerWithConfirmInfo {
            override fun onAdLoaded() {
                ThinkingDataEvent.ATAdStatistic("启动页开屏广告", "广告返回")
                // The ad is shown as soon as it loads, inside the splash container.
                splashAd?.show(this@SplashActivity.activity, adContain)
            }

            override fun onAdClick(atAdInfo: ATAdInfo) {}
            override fun onAdShow(atAdInfo: ATAdInfo) {}
            override fun onAdDismiss(atAdInfo: ATAdInfo) {
                goToMainActivity()
            }

            override fun onNoAdError(adError: AdError) {
                goToMainActivity()
            }

            override fun onDeeplinkCallback(atAdInfo: ATAdInfo, success: Boolean) {}

            override fun onDownloadConfirm(
                    context: Context,
                    atAdInfo: ATAdInfo,
                    atNetworkConfirmInfo: ATNetworkConfirmInfo
            )
            {
                // Only GDT confirm info gets the custom WebView confirm dialog. Other networks'
                // confirm requests are not acted on here.
                if (atNetworkConfirmInfo is GDTDownloadFirmInfo) {
                    DownloadApkConfirmDialogWebView(context, atNetworkConfirmInfo.appInfoUrl,
                            atNetworkConfirmInfo.confirmCallBack).show()
                }
            }
        }, 5000)
        // The same extras map goes to the ad instance and to the default-config check: the screen
        // size for the ad area and the click-confirm switch.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["key_width"] = ViewConfig.SCREEN_WIDTH
        map["key_height"] = ViewConfig.SCREEN_HEIGHT
        map["ad_click_confirm_status"] = true
        // Set before loadAd so that the load request carries the size and confirm extras.
        splashAd?.setLocalExtra(map)
        splashAd?.loadAd()
        ATSplashAd.checkSplashDefaultConfigList(activity, SPLASH_UNIT_ID, map)
    }

    private fun goToMainActivity() {
        if (isInit) return
        isInit = true
        // The stored flag defaults to false, so a first launch always shows the protocol dialog.
        if (SPManager.getValue("user_protocol", false)) startMainActivity()
        else {
            ProtocolDialog.showUserProtocolDialog(this, 1, object : ProtocolOperate {
                override fun operateResult(result: Boolean) {
                    if (result) {
                        ThirdSdkInit.initSdk()
                        adContain.postDelayed({
                            ThinkingDataEvent.eventValueTrack("user_protocol_authorization", "btn_type", "同意")
                        }, 200)
                        startMainActivity()
                    } else showProtocolDisagreeAgain()
                }
            })
        }
    }


    private fun startMainActivity() {
        // Written on every start, so whichever dialog path led here, the protocol counts as
        // accepted next time.
        SPManager.putValue("user_protocol", true)
        startActivity(Intent(activity, MainActivity::class.java))
        finish()
    }

    companion object {
        const val SPLASH_UNIT_ID = "your_splash_placement_id"
    }
}
