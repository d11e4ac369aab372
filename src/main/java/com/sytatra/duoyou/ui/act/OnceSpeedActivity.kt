/*
 * Lists a random subset of the user's non-system apps as candidates for speeding up, and on a
 * button tap clears the list and opens a web page. Apps come from a cached PhoneAppsUtils list
 * when one exists, otherwise from a background scan through AppUtils. Either way they pass through
 * filterAppInfo and then updateList, which posts its work to the UI thread. The isCanRefresh flag
 * is set in initView and cleared on back press, and it decides whether a finished scan may still
 * update the views.
 */
package com.sytatra.duoyou.ui.act

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.ui.adapter.OnceSpeedAppsAdapter
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.PhoneAppsUtils
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.view.LoadingView
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @desc 一键加速
 */
class OnceSpeedActivity : BaseCompatActivity() {

    /**
     * Guards updateList so that a scan finishing after the user has pressed back leaves the views
     * alone.
     */
    var isCanRefresh = false
    private var onceSpeedAppsAdapter: OnceSpeedAppsAdapter? = null

    private val mTvOnceSpeed by lazy { findViewById<TextView>(R.id.tv_once_speed) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val mViewHolder1 by lazy { findViewById<View>(R.id.view_holder1) }
    private val mTvTip2 by lazy { findViewById<TextView>(R.id.tv_tip2) }
    private val mTvScanSoftwareCount by lazy { findViewById<TextView>(R.id.tv_scan_software_count) }
    private val mTitleBarLayout by lazy { findViewById<RelativeLayout>(R.id.title_bar_layout) }
    private val mIvTopBg by lazy { findViewById<ImageView>(R.id.iv_top_bg) }
    private val mLoadView by lazy { findViewById<LoadingView>(R.id.loading_view) }
    private val mTvLoadTip by lazy { findViewById<TextView>(R.id.tv_load_tip) }

    override fun getLayoutId() = R.layout.charge_act_once_speed

    override fun title() = "一键加速"

    override fun initView() {
        isCanRefresh = true
        mTvLoadTip.text = "请稍候"

        mTitleBarLayout.setBackgroundColor(Color.TRANSPARENT)

        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            onceSpeedAppsAdapter = OnceSpeedAppsAdapter()
            adapter = onceSpeedAppsAdapter
        }
        getAllApp()
    }


    private fun getAllApp() {
        val appInfo = PhoneAppsUtils.getAppsInfo()
        if (appInfo != null) {
            filterAppInfo(appInfo)
        } else {
            mLoadView.visibility = View.VISIBLE
            // The full scan runs off the main thread, and the loading view stays visible until
            // updateList hides it.
            GlobalScope.launch {
                val apps = ArrayList<AppUtils.AppInfo>()
                apps.addAll(AppUtils.getAppsInfo())
                filterAppInfo(apps)
            }
        }
    }

    /**
     * 随机选中所有app中的某些app
     */
    private fun filterAppInfo(appsInfo: ArrayList<AppUtils.AppInfo>?) {
        // rangeValue is 1 to 10; a value of 1 keeps every non-system app, otherwise every
        // rangeValue-th app is dropped. Example: with rangeValue 3 over 7 apps, apps 3 and 6 are
        // dropped, because index also counts system apps.
        val rangeValue = Random.nextInt(10) + 1
        val apps = ArrayList<AppUtils.AppInfo>()
        var index = 0
        appsInfo?.forEach {
            index++
            if (rangeValue == 1) {
                if (!it.isSystem) {
                    apps.add(it)
                }
            } else {
                if (index % rangeValue != 0) {
                    if (!it.isSystem) {
                        apps.add(it)
                    }
                }
            }
        }
        if (isCanRefresh) {
            updateList(apps)
        }
    }

    private fun updateList(appsInfo: List<AppUtils.AppInfo>) {
        // filterAppInfo may run on a background coroutine, so the view changes are moved to the UI
        // thread.
        runOnUiThread {
            mLoadView.visibility = View.GONE
            mTvScanSoftwareCount.text = "扫描出${appsInfo.size}个"
            mTvTip2.visibility = View.VISIBLE
            onceSpeedAppsAdapter?.setDatas(appsInfo)
        }
    }

    override fun initListener() {
        backLayout?.setOnClickListener { onBackPressed() }

        mTvOnceSpeed.setOnClickListener {
            onceSpeedAppsAdapter?.let {
                //点击一键加速按钮的点击
                ThinkingDataEvent.eventValueTrack("key_acceleration", "collect_type", "一键加速按钮")
                // With an empty list the tap only records the event, and the screen stays open.
                if (it.datas.isNotEmpty()) {
                    // The removal is reported while datas still holds its items, because clearing
                    // first would make the range size zero.
                    it.notifyItemRangeRemoved(0, it.datas.size)
                    it.datas.clear()
                    PageJumpUtils.jumpByUrl(getActivity(), HttpUrlKt.getH5HttpUrl("batteryTest/speedreceive"))
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        isCanRefresh = false
        super.onBackPressed()
    }
}
