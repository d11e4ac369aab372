/*
 * Builds the main screen's bottom tabs from a channel-dependent list of tab nums, and switches
 * tabs by posting events. Every lookup takes a position in MAIN_FRAGMENT_LIST and maps it to its
 * num. Fragments, tab infos and bottom views are built by looping over that same list, so they
 * line up by position. changeMainTab turns a num or a Uri query value into a position and posts it
 * as a TabSelectedEvent. The object also holds the audit mode.
 */
package com.sytatra.duoyou.config

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.entity.tabinfo.TabHolder
import com.sytatra.duoyou.entity.tabinfo.TabInfo
import com.sytatra.duoyou.ui.frag.BianxianmaoFragment
import com.sytatra.duoyou.ui.frag.KsVideoFragment
import com.sytatra.duoyou.ui.frag.TabChargeFragment
import com.sytatra.duoyou.ui.frag.TabMineFragment
import com.sytatra.duoyou.ui.frag.WebViewFragment
import com.sytatra.duoyou.utils.AppInfoUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.event.TabSelectedEvent

object FragIndexConfig {
    /**
     * 主页面 Tab 下标:充电
     */
    const val MAIN_FRAG_INDEX_CHARGE = 1
    /**
     * 主页面 Tab 下标:小游戏
     */
    const val MAIN_FRAG_INDEX_MINI_GAME = 2
    /**
     * 主页面 Tab 下标:我的
     */
    private const val MAIN_FRAG_INDEX_MINE = 3
    /**
     * 主页面 Tab 下标:变现猫
     */
    private const val MAIN_FRAG_INDEX_BIANXIANMAO = 4
    /**
     * 主页面 Tab 下标:小视频
     */
    private const val MAIN_FRAG_INDEX_VIDEO = 5

    /**
     * audit copies this value only on its first access, so initAppAuditModel must run before audit
     * is read; a later call leaves audit unchanged.
     */
    private var currentAppModel = false
    // 首次读取时取当时的审核模式
    val audit by lazy { currentAppModel }

    /**
     * 主页面fragment数组[充电(首页)、变现猫、小视频、我的]
     * 从 0 -> n  Num 也相应变化
     */
    private val MAIN_FRAGMENT_LIST = if ("yingyongbao" == AppInfoUtils.getChannel()) {
        // The "yingyongbao" channel has no video tab: positions 0..2 hold nums 1, 4, 3.
        arrayListOf(MAIN_FRAG_INDEX_CHARGE, MAIN_FRAG_INDEX_BIANXIANMAO, MAIN_FRAG_INDEX_MINE)
    } else {
        // On other channels, positions 0..3 hold nums 1, 4, 5, 3.
        arrayListOf(MAIN_FRAG_INDEX_CHARGE, MAIN_FRAG_INDEX_BIANXIANMAO, MAIN_FRAG_INDEX_VIDEO, MAIN_FRAG_INDEX_MINE)
    }

    fun initAppAuditModel(isAudit: Boolean) {
        currentAppModel = isAudit
    }

    /**
     * Built in list order, so fragment i matches TabInfo i from initMainTabInfo.
     */
    fun initMainTabFrag(): ArrayList<BaseFragment> {
        val mainFragmentList = ArrayList<BaseFragment>()
        for (i in MAIN_FRAGMENT_LIST.indices) {
            val fragment = initFragment(i)
            mainFragmentList.add(fragment)
        }
        return mainFragmentList
    }

    /**
     * Any num without its own branch gets a WebViewFragment loading HttpUrlKt.HOST_H5 plus "game".
     */
    private fun initFragment(position: Int): BaseFragment {
        val num = MAIN_FRAGMENT_LIST[position]
        return when (num) {
            MAIN_FRAG_INDEX_CHARGE -> TabChargeFragment.newInstance()
            MAIN_FRAG_INDEX_BIANXIANMAO -> BianxianmaoFragment.newInstance()
            MAIN_FRAG_INDEX_VIDEO -> KsVideoFragment.newInstance()
            MAIN_FRAG_INDEX_MINE -> TabMineFragment.newInstance()
            else -> WebViewFragment.newInstance(HttpUrlKt.HOST_H5 + "game")
        }
    }

    fun initMainTabInfo(): ArrayList<TabInfo> {
        val tabInfoList = ArrayList<TabInfo>()
        for (i in MAIN_FRAGMENT_LIST.indices) {
            val tabInfo = getTabInfo(i)
            tabInfoList.add(tabInfo)
        }
        return tabInfoList
    }

    /**
     * The else branch supplies the mine icons, which covers MAIN_FRAG_INDEX_MINE.
     */
    private fun getTabInfo(position: Int): TabInfo {
        val num = MAIN_FRAGMENT_LIST[position]
        val info = TabInfo().apply {
            this.num = num
            name = getMainTabTitle(position)
        }
        when (num) {
            MAIN_FRAG_INDEX_CHARGE -> {
                info.normalIcon = R.drawable.charge_icon_tab_charge_nor
                info.selectedIcon = R.drawable.charge_icon_tab_charge_sel
            }
            MAIN_FRAG_INDEX_BIANXIANMAO -> {
                info.normalIcon = R.drawable.charge_icon_tab_active_nor
                info.selectedIcon = R.drawable.charge_icon_tab_active_sel
            }
            MAIN_FRAG_INDEX_VIDEO -> {
                info.normalIcon = R.drawable.charge_icon_tab_video_nor
                info.selectedIcon = R.drawable.charge_icon_tab_video_sel
            }
            MAIN_FRAG_INDEX_MINI_GAME -> {
                info.normalIcon = R.drawable.charge_icon_tab_game_nor
                info.selectedIcon = R.drawable.charge_icon_tab_game_sel
            }
            else -> {
                info.normalIcon = R.drawable.charge_icon_tab_mine_nor
                info.selectedIcon = R.drawable.charge_icon_tab_mine_sel
            }
        }
        return info
    }

    /**
     * 返回Tab eventId
     */
    fun getTabEventId(position: Int): String? {
        // Charge and unknown nums return null, so the result must be null-checked.
        val num = MAIN_FRAGMENT_LIST[position]
        return when (num) {
            MAIN_FRAG_INDEX_CHARGE -> null
            MAIN_FRAG_INDEX_MINI_GAME -> "charge_game"
            MAIN_FRAG_INDEX_BIANXIANMAO -> "money_cat"
            MAIN_FRAG_INDEX_VIDEO -> "little_video"
            MAIN_FRAG_INDEX_MINE -> "my_access"
            else -> null
        }
    }

    /**
     * The title follows the num, not the position: position 2 reads "我的" on "yingyongbao" and
     * "短视频" on other channels.
     */
    private fun getMainTabTitle(position: Int): String {
        return when (MAIN_FRAGMENT_LIST[position]) {
            MAIN_FRAG_INDEX_CHARGE -> "充电"
            MAIN_FRAG_INDEX_MINI_GAME -> "小游戏"
            MAIN_FRAG_INDEX_BIANXIANMAO -> "小农场"
            MAIN_FRAG_INDEX_MINE -> "我的"
            MAIN_FRAG_INDEX_VIDEO -> "短视频"
            else -> "未知"
        }
    }

    /**
     * Appends one view to bottomTabLayout and one TabHolder to tabHolderList for each TabInfo, in
     * the same order, so holder i belongs to view i; tabHolderList is not cleared here.
     */
    fun createBottomTabLayout(
        context: Activity,
        bottomTabLayout: LinearLayout,
        tabInfoList: List<TabInfo>,
        tabHolderList: ArrayList<TabHolder>
    ) {
        for (i in tabInfoList.indices) {
            val info = tabInfoList[i]

            val holder = TabHolder()
            // attachToRoot is false, so the view is attached by the explicit addView call below.
            val view = context.layoutInflater.inflate(
                R.layout.charge_lay_main_tab_bottom_item,
                bottomTabLayout,
                false
            )
            holder.tabIconIv = view.findViewById<ImageView>(R.id.tab_icon_iv)
            holder.tabNameTv = view.findViewById<TextView>(R.id.tab_name_tv)
            tabHolderList.add(holder)
            // Each tab starts with its normal icon.
            holder.tabIconIv.setImageResource(info.normalIcon)
            holder.tabNameTv.text = info.name

            // The tag is the position i, matching the index that the position-based lookups use.
            view.tag = i
            bottomTabLayout.addView(view)
        }
    }

    fun changeMainTab(newUrl: Uri) {
        // tabIndex is read as a tab num, not a position; changeMainTab(num) finds its position.
        val tab = newUrl.getQueryParameter("tabIndex")
        // A missing or non-numeric tabIndex falls back to the charge num at position 0; tabIndex=3
        // gives position 2 on "yingyongbao" and position 3 on other channels.
        var tabNum = MAIN_FRAG_INDEX_CHARGE
        if (null != tab) {
            try {
                tabNum = tab.toInt()
            } catch (e: NumberFormatException) {
                // 非数字时保持默认Tab
            }
        }
        changeMainTab(tabNum)
    }

    fun changeMainTab(num: Int) {
        // A num absent from the list, such as MAIN_FRAG_INDEX_MINI_GAME, gives index -1, which is
        // posted unchanged.
        val index = MAIN_FRAGMENT_LIST.indexOf(num)
        EventBusUtils.post(TabSelectedEvent(index))
    }
}
