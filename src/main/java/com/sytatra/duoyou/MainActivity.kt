/*
 * Runs the app's main screen: a bottom tab bar that swaps fragments inside one container, and a
 * login step that shows the first tab once a user is known. initView builds the tabs and fragments
 * once from FragIndexConfig and registers for events, and onDestroy unregisters. Taps,
 * TabSelectedEvent posts and the login path all switch tabs through changeBottomTab, which keeps
 * currentPosition and currentFragment in step.
 */
package com.sytatra.duoyou

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.sytatra.duoyou.api.userLogin
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.config.FragIndexConfig
import com.sytatra.duoyou.entity.tabinfo.TabHolder
import com.sytatra.duoyou.entity.tabinfo.TabInfo
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.frag.BianxianmaoFragment
import com.blankj.utilcode.util.BarUtils
import com.sytatra.duoyou.utils.BuglyUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.event.TabSelectedEvent
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil
import com.sytatra.duoyou.utils.third_ad.bianxianmao.BianxianMaoUtil
import com.sytatra.duoyou.utils.topon.AdControllerHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseCompatActivity() {

    /**
     * Looked up lazily, so these must not be read before the layout from getLayoutId is set.
     */
    private val mIvLoading: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.iv_loading) }
    private val mBottomTabLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.bottom_tab_layout) }

    /**
     * -1 means no tab has been chosen yet, so the first changeBottomTab(0) passes the
     * same-position check.
     */
    private var currentPosition = -1
    private var currentFragment: BaseFragment? = null
    /**
     * changeBottomTab indexes this list and tabInfoList by tabHolderList positions, so both need
     * at least as many entries as there are tab holders.
     */
    private val fragmentList = ArrayList<BaseFragment>()
    private var tabInfoList: ArrayList<TabInfo>? = null
    private var tabHolderList = ArrayList<TabHolder>()

    override fun getLayoutId(): Int {
        return R.layout.charge_act_main
    }

    override fun initView() {
        EventBusUtils.register(this)
        refreshTv?.setOnClickListener {
            initData()
        }
        initBottomTab()
        AdControllerHelper.getInstance().preloadAd(activity)
        BuglyUtils.checkUpdate()
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun onBackPressed() {
        // The press is swallowed only while the Bianxianmao fragment is shown and
        // BianxianMaoUtil.canBack() is true. Otherwise the HOME intent moves the task to the
        // background, and since super.onBackPressed is not called, the activity is never finished
        // here.
        val ignoreBack = currentFragment is BianxianmaoFragment && BianxianMaoUtil.canBack()
        if(!ignoreBack){
            // 强制退回后台
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        }
    }

    override fun initData() {
        initUserLogin()
    }

    private fun initUserLogin() {
        val userInfo = UserInfo.getInstance()
        // A stored login skips the request. Otherwise the loading view stays up until onTaskFinish
        // hides it, whatever the outcome.
        if (userInfo.isLogin) {
            mIvLoading.visibility = View.GONE
            changeBottomTab(0)
            ThinkingDataUtil.getInstance().loginOrOut()
            BianxianMaoUtil.bindUserId()
        } else {
            mIvLoading.visibility = View.VISIBLE
            hideErrorPage()
            userLogin(object : MyGsonCallback(false) {
                override fun onTaskFinish() {
                    mIvLoading.visibility = View.GONE
                }

                override fun onSuccessNoCode(json: String) {
                    changeBottomTab(0)
                    UserInfo.getInstance().updateUserInfo(json)//更新用户信息
                    ThinkingDataUtil.getInstance().loginOrOut()
                    BianxianMaoUtil.bindUserId()
                    hideErrorPage()
                }

                // The error page's refresh view calls initData, so a tap retries the login.
                override fun onFailureNoCode() {
                    super.onFailureNoCode()
                    showErrorPage()
                }
            })
        }
    }

    private fun initBottomTab() {
        mBottomTabLayout.removeAllViews()
        tabInfoList =  FragIndexConfig.initMainTabInfo()
        fragmentList.addAll(FragIndexConfig.initMainTabFrag())
        FragIndexConfig.createBottomTabLayout(this, mBottomTabLayout, tabInfoList!!, tabHolderList)
        for (i in 0 until mBottomTabLayout.childCount) {
            val item = mBottomTabLayout.getChildAt(i)
            // The tag is cast to Int and used as the tab index, so createBottomTabLayout must tag
            // each child with its position.
            item.setOnClickListener { v ->
                val position = v.tag as Int
                changeBottomTab(position)
                val eventId = FragIndexConfig.getTabEventId(position)
                if(eventId!=null){
                    ThinkingDataEvent.eventTrack(eventId)
                }
            }
        }
    }

    /**
     * Example with three tabs and position 1: tab 1 gets the selected colour and icon and
     * onTabSelect(1), while tabs 0 and 2 get the normal look and onTabUnSelect. Reselecting the
     * current tab returns before any callback.
     */
    private fun changeBottomTab(position: Int) {
        if (position == currentPosition) {
            return
        }
        val targetFragment = fragmentList[position]
        switchFragment(targetFragment) //切换内容主体

        //切换tab上的图标/文字状态
        for (i in 0 until tabHolderList.size) {
            val holder = tabHolderList[i]
            if (i == position) {
                holder.tabNameTv.setTextColor(ContextCompat.getColor(activity, R.color.homeBottomTabColorSel))
                targetFragment.onTabSelect(i)
            } else {
                holder.tabNameTv.setTextColor(ContextCompat.getColor(activity, R.color.homeBottomTabColorNor))
                fragmentList[i].onTabUnSelect(i)
            }

            if (i == position) {
                holder.tabIconIv.setImageResource((tabInfoList!![i].selectedIcon))
            } else {
                holder.tabIconIv.setImageResource((tabInfoList!![i].normalIcon))
            }
        }
        currentPosition = position
    }

    /**
     * Hides rather than removes the old fragment and adds each target to container_layout only
     * once, so tab fragments keep their state. Returning when the target is already current
     * commits nothing. commitAllowingStateLoss avoids an exception when switching after the state
     * has been saved.
     */
    private fun switchFragment(targetFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            if (targetFragment == currentFragment) {
                return
            }
            transaction.hide(currentFragment!!)
        }
        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(R.id.container_layout, targetFragment, targetFragment::class.java.name)
        }
        currentFragment = targetFragment
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        EventBusUtils.unRegister(this)
        BianxianMaoUtil.onDestroy()
        super.onDestroy()
    }

    /**
     * Lets other screens pick a tab by index, delivered on the main thread because views change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(tab: TabSelectedEvent) {
        changeBottomTab(tab.tabIndex)
    }
}
