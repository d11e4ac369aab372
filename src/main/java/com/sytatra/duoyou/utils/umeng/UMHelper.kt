/*
 * Binds the user's Weixin account to the app. It first asks the UMeng share SDK for the user's
 * Weixin profile. It then sends that profile to userBindWx. A loading indicator is shown before
 * the request and hidden on error, on cancel, or when the bind call finishes. The host activity
 * must pass its onActivityResult calls to this helper, so that UMShareAPI gets the results of the
 * authorization it started.
 */
package com.sytatra.duoyou.utils.umeng

import android.app.Activity
import android.content.Intent
import com.sytatra.duoyou.api.userBindWx
import com.sytatra.duoyou.utils.CommonUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.ToastHelper
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.view.dialog.LoadingUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object UMHelper {

    fun getUserInfoWithWechat(activity: Activity?) {
        // If the Weixin package is not installed, the method stops after a toast, before any
        // loading indicator is shown.
        if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
            ToastHelper.showShort("没安装微信")
            return
        }
        LoadingUtils.showLoading(activity)
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, map: Map<String, String>) {
                // Keeps every key from the SDK map and adds copies under the names sent to the
                // server. For example, name "A" also becomes nickname "A", and iconurl becomes
                // icon.
                val umMap = mutableMapOf<String, String>()
                umMap.putAll(map)
                map["name"]?.let {
                    umMap["nickname"] = it
                }
                map["iconurl"]?.let {
                    umMap["icon"] = it
                }
                userBindWx(umMap, object : MyGsonCallback() {
                    override fun onSuccessNoCode(result: String?) {
                        ToastHelper.showShort("微信绑定成功")
                        // Tells other pages to reload, so they show the newly bound account.
                        EventBusUtils.post(PageRefreshEvent())
                    }

                    override fun onTaskFinish() {
                        LoadingUtils.hideLoading()
                    }
                })
            }

            override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
                ToastHelper.showShort("获取微信授权失败" + throwable.localizedMessage)
                LoadingUtils.hideLoading()
            }

            override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
                ToastHelper.showShort("您取消了微信授权")
                LoadingUtils.hideLoading()
            }
        })
    }

    /**
     * Passes the activity result to UMShareAPI, for the activity given.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }


}
