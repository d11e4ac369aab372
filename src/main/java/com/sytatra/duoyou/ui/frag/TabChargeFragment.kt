/*
 * Drives the charging tab: it shows battery level and health from battery-changed intents, runs a
 * charge-reward state machine, and loads the home data that fills the box, the floating coins, the
 * task list and the coin totals. Battery intents arrive through EventBus, or are replayed from
 * BatteryBroadcastReceiver.mLastIntent in initView, and are turned into updatePowerStatus calls.
 * updatePowerStatus decides whether a requested state is accepted, then restyles the main button
 * and starts or stops a main-thread Handler loop that adds singleAward every awardInterval
 * milliseconds until awardLimit. Progress is saved to SPManager on every tick and restored only
 * when the save is from today, so initView must restore before initData fetches server limits. Ad
 * results, dialogs and other screens feed back through the EventBus subscribers, and onDestroyView
 * tears down the timers, the Handler and the EventBus registration.
 */
package com.sytatra.duoyou.ui.frag

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.api.userCheckNewUserAward
import com.sytatra.duoyou.api.userSignList
import com.sytatra.duoyou.app.DyApplication
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.broadcast_service.BatteryBroadcastReceiver
import com.sytatra.duoyou.config.AWARD_GET_SCENE_CHARGE_AWARD
import com.sytatra.duoyou.config.AWARD_GET_SCENE_FLOAT_AND_BOX
import com.sytatra.duoyou.config.AWARD_GET_TYPE_BOX
import com.sytatra.duoyou.config.AWARD_GET_TYPE_FLOAT
import com.sytatra.duoyou.config.CHARGE_STATUS_AWARD_READY
import com.sytatra.duoyou.config.CHARGE_STATUS_NOR
import com.sytatra.duoyou.config.CHARGE_STATUS_REAL_CHARGE
import com.sytatra.duoyou.config.CHARGE_STATUS_SIMULATE
import com.sytatra.duoyou.config.CHARGE_STATUS_SPEED_UP
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_CHARGE_CHANGE_STATUS
import com.sytatra.duoyou.entity.Award
import com.sytatra.duoyou.entity.ChargeEntityIndex
import com.sytatra.duoyou.entity.ChargeStatusEntity
import com.sytatra.duoyou.entity.Task
import com.sytatra.duoyou.entity.UserSignEntity
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.act.OnceSpeedActivity
import com.sytatra.duoyou.ui.adapter.ChargeTabOptionAdapter
import com.sytatra.duoyou.ui.adapter.DownTimeListener
import com.sytatra.duoyou.utils.AppInfoUtils
import com.blankj.utilcode.util.BarUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.MyAnimationUtil
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.RecyclerViewUtils
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.utils.ToastHelper
import com.sytatra.duoyou.utils.event.ChargeAwardTypeEvent
import com.sytatra.duoyou.utils.event.ChargeDialogOperateEvent
import com.sytatra.duoyou.utils.event.ChargePlayAdResultEvent
import com.sytatra.duoyou.utils.event.NewUserPacket
import com.sytatra.duoyou.utils.event.OnlineAwardEvent
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.glide.GlideUtils
import com.sytatra.duoyou.utils.http.JSONUtils
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.phone_utils.BatteryInfo
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.topon.AdControllerHelper
import com.sytatra.duoyou.utils.viewutils.hideDrawable
import com.sytatra.duoyou.view.FloatCoinView
import com.sytatra.duoyou.view.dialog.UserSignDialog
import com.sytatra.duoyou.view.dialog.showBoxAndCoinAwardDialog
import com.sytatra.duoyou.view.dialog.showUserRegisterAward
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder
import com.hjq.shape.view.ShapeTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The fragment is its own click listener for every tappable view, and it is also the
 * DownTimeListener passed to the task adapter, whose onFinish callback reloads the home data.
 */
class TabChargeFragment : BaseFragment(), View.OnClickListener, DownTimeListener {

    /**
     * These views are looked up lazily on first access, so they must only be touched after the
     * layout has been inflated, from initView onward.
     */
    private val mTvTotalAward by lazy { findViewById<ShapeTextView>(R.id.tv_total_award) }
    private val mTvCurrentCoin by lazy { findViewById<TextView>(R.id.tv_current_coin) }
    private val mTvGoNewUserAward by lazy { findViewById<ShapeTextView>(R.id.tv_go_get_new_award) }
    private val mRlAwardContain by lazy { findViewById<RelativeLayout>(R.id.ll_award_tip_contain) }
    /**
     * Internal rather than private, so other code in the same module can set the box label
     * directly.
     */
    internal val mTvBoxAward by lazy { findViewById<TextView>(R.id.tv_box_award) }
    private val mTvUserCoin by lazy { findViewById<TextView>(R.id.tv_user_coin) }
    private val mIvBox by lazy { findViewById<ImageView>(R.id.iv_box) }
    private val mIvNewUserTip by lazy { findViewById<ImageView>(R.id.iv_new_user_tip) }
    private val ivChargeBtn by lazy { findViewById<ImageView>(R.id.iv_dialog_sure) }
    private val mFloatViewFour by lazy { findViewById<FloatCoinView>(R.id.flt_view_four) }
    private val mFloatViewThree by lazy { findViewById<FloatCoinView>(R.id.flt_view_three) }
    private val mFloatViewTwo by lazy { findViewById<FloatCoinView>(R.id.flt_view_two) }
    private val mFloatViewOne by lazy { findViewById<FloatCoinView>(R.id.flt_view_one) }
    private val mTvChargeBtnRight by lazy { findViewById<TextView>(R.id.iv_charge_btn_right) }
    private val mIvChargeBtnLeft by lazy { findViewById<ImageView>(R.id.iv_charge_btn_left) }
    private val mIvChargeGetAwardGif by lazy { findViewById<ImageView>(R.id.iv_get_award_gif) }
    private val mTvWithdraw by lazy { findViewById<TextView>(R.id.tv_withdraw) }
    private val mTvWithdrawTop by lazy { findViewById<TextView>(R.id.stv_withdraw_top) }
    private val mGpBox by lazy { findViewById<Group>(R.id.group_box_award) }
    private val mScrollView by lazy { findViewById<NestedScrollView>(R.id.nsv_contain) }
    private val mRlTop by lazy { findViewById<RelativeLayout>(R.id.rl_top_contain) }
    /**
     * Shown when a new-user award is available or its dialog has already appeared, and hidden
     * again by the NewUserPacket subscriber.
     */
    private val mNewUserAwardTip by lazy { findViewById<LinearLayout>(R.id.sll_new_user_award_tip) }

    /**
     * Nullable views that are assigned in initView and always used with safe calls.
     */
    private var recyclerView: RecyclerView? = null
    private var tvCurrentBatteryLevel: TextView? = null
    private var ivPowerTop: ImageView? = null
    private var ivPowerBottom: ImageView? = null

    /**
     * 充电信息的Group
     */
    private var groupBatteryStatus: Group? = null
    /**
     * Shown in place of groupBatteryStatus for every charge state except not-charging, where the
     * battery picture is shown instead.
     */
    private var groupChargeAward: Group? = null

    /**
     * 是否充电中
     */
    private var isCharging = false

    /**
     * 充电状态 1未充电；2模拟充电；3稳速充电；4可领取奖励；5充电中
     */
    private var currentChargeStatus = CHARGE_STATUS_NOR

    /**
     * 宝箱状态 1可以领取；2倒计时中
     */
    private var mBoxStatus = 0

    /**
     * 当前充电收益
     */
    private var currentAward = 0

    /**
     * 充电收益上限
     */
    private var awardLimit = 0

    /**
     * 当前电量
     */
    private var currentBatteryLevel = 0

    /**
     * 实体
     */
    var mChargeEntity: ChargeEntityIndex? = null

    /**
     * 领取的时间间隔
     */
    private var awardInterval = 1000L

    /**
     * 单次领取的金额
     */
    private var singleAward = 1

    /**
     * 记录当前的真实充电状态
     */
    private var realChargeStatus = CHARGE_STATUS_NOR

    /**
     * 稳速充电的类型，-1表示未稳速充电
     */
    private var speedUpType = -1


    // ----------  稳速充电  ----------

    /**
     * 稳速充电的收益
     */
    private var speedUpAward = 1

    /**
     * 稳速充电的时间
     */
    private var speedUpInterval = 1000L


    // ----------  正常充电  ----------

    /**
     * 正常充电的收益
     */
    private var normalAward = 1

    /**
     * 领取的时间间隔
     */
    private var normalInterval = 1000L

    /////////////////////////////////////////////////////////////////////////////////////

    private val layoutParams = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

    /**
     * Layout resource that BaseFragment inflates for this tab.
     */
    override fun getLayoutId(): Int {
        return R.layout.charge_frg_tab_charge_scoll_view
    }

    /**
     * The steps run in a fixed order: EventBus is registered, the views are bound, the last
     * battery intent is replayed, and then the cached charge state is restored, before initData
     * asks the server for limits.
     */
    override fun initView() {
        setStatusBar(mRlTop)
        val isWhitePackage = resources.getBoolean(R.bool.is_white_package)
        // Sizes the second status-bar spacer to the real status-bar height.
        findViewById<View>(R.id.view_status_bar2).layoutParams.height = BarUtils.getStatusBarHeight()
        // White-package builds hide the treasure box group and the withdraw entry.
        mGpBox.visibility = if (isWhitePackage) View.GONE else View.VISIBLE
        mTvWithdraw.visibility = if (isWhitePackage) View.GONE else View.VISIBLE

        // Clears the shared battery JSON, so it stays null until a battery intent is processed.
        batteryStatusJson = null
        EventBusUtils.register(this)
        recyclerView = findViewById(R.id.recycler_view)
        ivPowerBottom = findViewById(R.id.iv_battery_power_bottom)
        ivPowerTop = findViewById(R.id.iv_battery_power_top)
        groupBatteryStatus = findViewById(R.id.group_battery_status)
        groupChargeAward = findViewById(R.id.group_award)
        tvCurrentBatteryLevel = findViewById(R.id.tv_current_battery)

        // The adapter receives this fragment as its DownTimeListener.
        optionAdapter = ChargeTabOptionAdapter(this)

        RecyclerViewUtils.setRecyclerViewDividerBgMain(recyclerView, context)
        recyclerView?.adapter = optionAdapter

        // 获取上一次的电池广播
        val mLastIntent = BatteryBroadcastReceiver.mLastIntent
        // Replaying the cached intent calls the subscriber directly. awardLimit is still 0 at this
        // point, so updatePowerStatus only records realChargeStatus and changes no views.
        if (mLastIntent != null) {
            this.eventBus(mLastIntent)
        }

        // 处理缓存数据问题
        resetChargeStatus()

        // 奖励领取动图
        GlideUtils.loadAsGifImage(context, R.drawable.charge_icon_hand_gif, mIvChargeGetAwardGif)

        // The first-launch tip for new users is shown at most once. The preference flag defaults
        // to true and is cleared before the tip appears, and the tip hides itself after 60*5*1000
        // = 300000 ms, which is five minutes.
        val mUserInfo = UserInfo.getInstance()
        if (mUserInfo.isNewUser && SPManager.getValue("newUserTipNoShowed", true)) {
            SPManager.putValue("newUserTipNoShowed", false)
            mIvNewUserTip.visibility = View.VISIBLE
            mIvNewUserTip.postDelayed({ mIvNewUserTip.visibility = View.GONE }, 60 * 5 * 1000L)
        }

    }

    /**
     * 从缓存中恢复当天的充电收益状态
     */
    private fun resetChargeStatus() {
        // The default "0" parses to epoch time, which is not today, so an install that has never
        // saved falls through to the return and keeps its defaults.
        val savedTime = SPManager.getValue("charge_info_sp_time", "0")
        if (!TimeUtils.isToday(savedTime.toLong())) return

        // No saved JSON means there is nothing to restore.
        val savedJson = SPManager.getValue("charge_info_sp", "")
        if (StringUtils.isEmpty(savedJson)) return

        // The restored entity supplies the accrued amount, the limit, the per-tick values, the
        // speed-up type and the last charge mode.
        val entity = com.blankj.utilcode.util.GsonUtils.fromJson(savedJson, ChargeStatusEntity::class.java)

        currentAward = entity.currentAward
        awardInterval = entity.awardInterval
        // normalAward always takes the saved singleAward. The branches below also route it to the
        // speed-up fields when the saved status was speed-up.
        normalAward = entity.singleAward
        awardLimit = entity.awardLimit
        speedUpType = entity.speedType
        lastGetAwardType = entity.chargeMode
        when (entity.status) {
            CHARGE_STATUS_SIMULATE -> {
                normalInterval = entity.awardInterval
                normalAward = entity.singleAward
            }
            CHARGE_STATUS_SPEED_UP -> {
                speedUpInterval = entity.awardInterval
                speedUpAward = entity.singleAward
            }
            CHARGE_STATUS_AWARD_READY -> {
                // Redraws the total in colour because no tick will run in this state. For example,
                // with currentAward 10 and limit 100, s is "收益10/100", indexOf("10") is 2, and the
                // characters 2 to 4 are coloured.
                val s = "收益$currentAward/$awardLimit"
                val index = s.indexOf(currentAward.toString())
                StringSpanUtils.spanColorOperate(mTvTotalAward, s,
                        R.color.text_color_charge_award, index, currentAward.toString().length + index)
            }
            CHARGE_STATUS_REAL_CHARGE -> {
                normalInterval = entity.awardInterval
                normalAward = entity.singleAward
            }
        }
        // The cached limit is non-zero here, so the saved status is applied and any accrual loop
        // restarts from the restored amount.
        updatePowerStatus(entity.status)
    }

    /**
     * 保存领取状态
     */
    private fun saveChargeStatus() {
        // The fields are written in the constructor order of ChargeStatusEntity: status, amount,
        // limit, per-tick award, speed-up type, charge mode and interval.
        SPManager.putValue("charge_info_sp",
                com.blankj.utilcode.util.GsonUtils.toJson(
                        ChargeStatusEntity(currentChargeStatus, currentAward, awardLimit,
                                singleAward, speedUpType, lastGetAwardType, awardInterval)))

        // resetChargeStatus compares this timestamp against today, so saved progress expires at
        // the day boundary.
        SPManager.putValue("charge_info_sp_time", System.currentTimeMillis().toString())
    }

    override fun initListener() {
        mFloatViewOne.setClickListener(this)
        mFloatViewOne.setClickListener(this)
        mTvGoNewUserAward.setOnClickListener(this)
        mIvBox.setOnClickListener(this)
        mFloatViewTwo.setClickListener(this)
        mFloatViewThree.setClickListener(this)
        mFloatViewFour.setClickListener(this)

        mTvWithdraw.setOnClickListener(this)
        mTvWithdrawTop.setOnClickListener(this)
        ivChargeBtn.setOnClickListener(this)
        findViewById<View>(R.id.iv_h5_active).setOnClickListener(this)

        // 滚动大于3dp的时候就显示置顶的一个布局
        val dp3 = SizeUtils.dp2px(3f)
        // The pinned top bar appears once the page has scrolled more than 3 dp, converted to
        // pixels once above, and it hides again when the page scrolls back.
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            mRlTop.visibility = if (scrollY > dp3) View.VISIBLE else View.GONE
        })

        // Task clicks are dispatched by the task's type string. They are ignored until
        // chargeIndexInfo has stored mChargeEntity, because position indexes that entity's
        // task_list.
        optionAdapter?.setOnItemContentClickListener(object : BaseSimpleRecyclerAdapter.OnItemContentClickListener {
            override fun onItemContentClickListener(holder: ViewHolder?, position: Int, viewId: Int) {
                val entity = mChargeEntity ?: return
                val task = entity.task_list
                // Every click is tracked by task name first, so a type with no branch below is
                // still recorded but does nothing else.
                ThinkingDataEvent.eventValueTrack("charge_list_options", "option_title", task[position].name )
                when (task[position].type) {
                    "check_power" -> {//电池检测
                        ThinkingDataEvent.eventValueTrack("battery_test", "scene_type", "首页")
                        PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("batterytest"))
                    }
                    "small_game" -> {//小游戏
                        PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("game"))
                        ThinkingDataEvent.eventValueTrack("charge_game", "scene_type", "首页")
                    }

                    "sign" -> userSignListInfo(activity, "首页")
                    "life_tell" -> {// 天天看手相
                        PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("draw"))
                        ThinkingDataEvent.eventValueTrack("fate_test", "scene_type", "首页")
                    }
                    "speed_up" -> {// 一键加速
                        ThinkingDataEvent.eventValueTrack("key_acceleration", "scene_type", "首页")
                        speedCheck()
                    }
                }
            }
        })
    }

    /**
     * 一键加速检测
     */
    private fun speedCheck() {
        // The server decides where the user goes: status 1 opens the native OnceSpeedActivity,
        // while any other value, including a missing field (which defaults to 0), opens the H5
        // speed-receive page.
        com.sytatra.duoyou.api.checkOnceSpeedAward(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String?) {
                val mJsonObject = JSONUtils.formatJSONObject(result)
                if (mJsonObject.optInt("status", 0) == 1) {
                    // 可以领取
                    BaseCompatActivity.launcherActivity(OnceSpeedActivity::class.java)
                } else {
                    PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("batteryTest/speedreceive"))
                }
            }
        })
    }

    /**
     * Home data and the new-user check are started together; isFirst true allows the sign-in
     * dialog to pop up on entry.
     */
    override fun initData() {
        chargeIndexInfo()
        checkNewUserAward(true)
    }

    /**
     * 检测新用户红包的接口
     */
    private fun checkNewUserAward(isFirst: Boolean) {
        // The checks cascade in order: white package, packet already received, and dialog already
        // shown on a first entry. Each of these shows the sign-in list instead of asking the
        // server, so only the remaining case hits the award endpoint.
        if (AppInfoUtils.isWhitePack()) {
            userSignListInfo(activity, "白包启动app")
            return
        }
        val userInfo = UserInfo.getInstance()
        if (userInfo.isGetUserPacket) {
            userSignListInfo(activity, "启动app")
            return
        }

        val awardDialogShown: Boolean = SPManager.getValue("show_new_user_award_dialog", false)
        // Only the first-entry call takes this shortcut; the button path (isFirst false) always
        // re-queries the server.
        if (isFirst && awardDialogShown) {
            // 新用户红包弹窗已弹出过，显示底部提示
            mNewUserAwardTip.visibility = View.VISIBLE
            userSignListInfo(activity, "启动app")
            return
        }

        userCheckNewUserAward(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                val jsonObject = JSONUtils.formatJSONObject(result)
                // A positive award shows the tip and the register-award dialog, and records that
                // the dialog was shown so the next launch takes the shortcut above. The dialog
                // appears only while the fragment is attached to an activity.
                if (jsonObject.optInt("award", 0) > 0) {
                    mNewUserAwardTip.visibility = View.VISIBLE
                    activity?.let {
                        SPManager.putValue("show_new_user_award_dialog", true)
                        showUserRegisterAward(it, isFirst)
                    }
                } else {
                    // This calls the local subscriber directly rather than posting to the bus,
                    // marking the packet as received and hiding the tip.
                    eventBus(NewUserPacket())
                    if (isFirst) {
                        // 首次进入时弹出签到
                        userSignListInfo(activity, "启动app")
                    }
                }
            }
        })
    }

    /**
     * 首页数据
     */
    private fun chargeIndexInfo() {
        // The order matters, because initBoxStatus, setAllFloatViewStatus and initChargeStatus all
        // read mChargeEntity, which is assigned just before them.
        com.sytatra.duoyou.api.chargeIndexInfo(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                val entity = com.blankj.utilcode.util.GsonUtils.fromJson(result, ChargeEntityIndex::class.java)
                this@TabChargeFragment.mChargeEntity = entity

                // 宝箱信息
                initBoxStatus()

                // 页面悬浮窗信息
                setAllFloatViewStatus()

                // 充电信息
                initChargeStatus()

                // 任务列表信息
                if (mChargeEntity != null) {
                    // The adapter gets its own copy of task_list, so later changes to the
                    // adapter's list do not alter the entity.
                    val datas = ArrayList<Task>()
                    datas.addAll(mChargeEntity!!.task_list)
                    optionAdapter?.setDatas(datas)

                    // Publishes the gold total through the companion object.
                    totalAward = mChargeEntity!!.gold
                    // Totals of 1,000,000 or more are shown in units of ten thousand using integer
                    // division. For example, 1,234,567 is shown as "123万", while 999,999 is shown
                    // in full.
                    if (mChargeEntity!!.gold >= 10000 * 100) {
                        mTvUserCoin.text = String.format("%d万", mChargeEntity!!.gold / 10000)
                    } else {
                        mTvUserCoin.text = mChargeEntity!!.gold.toString()
                    }
                    mTvCurrentCoin.text = mTvUserCoin.text
                    updateThinkingUser(mChargeEntity!!.gold.toString())
                }
            }
        })
    }

    //上报用户信息,coinNum是用户累计金币
    fun updateThinkingUser(coinNum: String) {
        // Sends the coin total and the install channel as user properties to the analytics SDK.
        val properties = mutableMapOf<String, String>()
        properties.put("coinNum", coinNum)
        properties.put("userChannel", AppInfoUtils.getChannel())
        ThinkingDataEvent.userSet(JSONObject(properties))
    }

    /**
     * 充电信息
     */
    private fun initChargeStatus() {
        if (mChargeEntity == null) return
        // The per-tick award and interval for both normal and speed-up accrual come from the
        // server on every refresh.
        val power_award = mChargeEntity!!.power_award
        speedUpAward = power_award.up_speed
        speedUpInterval = power_award.up_time.toLong()

        normalAward = power_award.nomal_speed
        normalInterval = power_award.nomal_time.toLong()

        // showVideo means simulated-charge uses remain today; limitNormal means real-charge quota
        // remains.
        val showVideo = power_award.fake_power < power_award.fake_power_limit
        val limitNormal = power_award.real_power < power_award.real_power_limit

        // The gold limit applies while either quota remains; otherwise the limit is 0, and
        // updatePowerStatus rejects every state change. For example, fake 5/5 with real 3/10 still
        // yields gold_limit.
        awardLimit = if (limitNormal || showVideo) {
            power_award.gold_limit
        } else {
            0
        }

        if (awardLimit == 0) {
            updatePowerStatus(CHARGE_STATUS_NOR)
            return
        }
        // The comparison is strictly greater than, so an amount equal to the limit continues into
        // the mode checks below.
        if (currentAward > awardLimit) {
            updatePowerStatus(CHARGE_STATUS_AWARD_READY)
            return
        }
        // lastGetAwardType 1 means the last accrual came from real charging, so only real-charge
        // quota and the live plug state matter.
        if (lastGetAwardType == 1) {
            // 正常充电
            if (limitNormal) {//真实充电收益未到上限
                if (realChargeStatus == CHARGE_STATUS_REAL_CHARGE) {
                    // 真充电没停
                    updatePowerStatus(CHARGE_STATUS_REAL_CHARGE)
                } else {
                    updatePowerStatus(CHARGE_STATUS_NOR)
                }
            } else {
                //到达上限，显示未充电
                updatePowerStatus(CHARGE_STATUS_NOR)
            }
        } else {
            // 模拟充电
            if (showVideo) {//模拟充电次数未到上限
                // When the simulated count is an exact multiple of fake_power_video, simulation is
                // not resumed. For example, with fake_power_video 3, counts 3 and 6 fall back to
                // real or not charging, while 4 resumes simulation.
                if (power_award.fake_power % power_award.fake_power_video == 0) {//满足播放广告赚金条
                    if (limitNormal && realChargeStatus == CHARGE_STATUS_REAL_CHARGE) { //满足收益上限并且真充电没停
                        updatePowerStatus(CHARGE_STATUS_REAL_CHARGE)
                    } else {
                        updatePowerStatus(CHARGE_STATUS_NOR)
                    }
                } else {
                    updatePowerStatus(CHARGE_STATUS_SIMULATE)
                }
            } else {
                //到达上限，显示未充电
                if (limitNormal && realChargeStatus == CHARGE_STATUS_REAL_CHARGE) {
                    updatePowerStatus(CHARGE_STATUS_REAL_CHARGE)
                } else {
                    updatePowerStatus(CHARGE_STATUS_NOR)
                }
            }
        }
    }

    /**
     * 领取金币的任务
     */
    private var mRunnableGetAward: Runnable? = null

    /**
     * isStart false cancels any pending tick, and a start with a zero limit is ignored. When the
     * runnable already exists, pending posts are removed before a start reposts it, so two loops
     * never overlap.
     */
    private fun startChargeAward(isStart: Boolean) {
        if (awardLimit == 0 && isStart) return
        if (mRunnableGetAward != null) {
            mHandle?.removeCallbacks(mRunnableGetAward!!)
            if (isStart) mHandle?.post(mRunnableGetAward!!)
            return
        }
        // The runnable is created once and posted immediately.
        mRunnableGetAward = Runnable { runnableGetAward() }
        mHandle?.post(mRunnableGetAward!!)
    }

    /**
     * 宝箱领取倒计时
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 设置宝箱状态
     */
    private fun initBoxStatus() {
        // Rebuilds the box from fresh server data, so any running countdown is cancelled first.
        if (mChargeEntity == null) return

        val online_award = mChargeEntity!!.online_award

        countDownTimer?.cancel()

        // 所有宝箱都领取完成的状态
        if (online_award.turn_num == 0 || online_award.turn_num == online_award.turn) {
            mTvBoxAward.text = "明日再来"
            mTvBoxAward.hideDrawable()
            mIvBox.tag = null
            mBoxStatus = 0
            return
        }
        // The Award stored in the tag is what onlineAward later sends with the claim.
        mIvBox.tag = online_award

        updateBoxInfo(online_award.status, online_award.cd_remaind, online_award.award_num)
    }

    /**
     * 更新宝箱状态
     */
    internal fun updateBoxInfo(status: Int, cdRemaind: Int, award: Int) {
        // Status 1 shows the coin amount and status 2 starts a countdown; any other status only
        // cancels the old timer and keeps the current text.
        countDownTimer?.cancel()
        mBoxStatus = status
        when (status) {
            1 -> {// 可以领取
                mTvBoxAward.text = getString(R.string.text_coin_count, award)
            }
            2 -> {// 倒计时
                startDownTime(cdRemaind, award)
            }
        }
    }

    /**
     * 宝箱领取倒计时
     */
    private fun startDownTime(downTime: Int, award: Int) {
        countDownTimer?.cancel()
        // cdRemaind is in seconds, and the timer ticks once a second.
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var millis = millisUntilFinished

                // 倒计时回调有误差，余数超过200毫秒时按整秒向上取
                if (millis % 1000 > 200) millis += 800

                val diff = millis / 1000
                val minute = (diff / 60).toInt()
                val second = (diff % 60).toInt()

                mTvBoxAward.text = String.format("%02d:%02d", minute, second)
                mTvBoxAward.hideDrawable()
            }

            // When the countdown ends, the cached entity is marked claimable as well, so a later
            // initBoxStatus without a refresh keeps status 1.
            override fun onFinish() {
                mTvBoxAward.text = getString(R.string.text_coin_count, award)
                mChargeEntity?.online_award?.status = 1
                updateBoxInfo(1, 0, award)
            }
        }
        countDownTimer?.start()
    }

    /**
     * 设置四个浮动金币的信息，宝箱状态单独设置
     */
    private fun setAllFloatViewStatus() {
        // Nothing is changed when there is no entity or the award list is empty, so the floats
        // keep their layout state.
        if (mChargeEntity == null) return

        val awardList = mChargeEntity!!.award_list
        if (awardList.isEmpty()) return
        setFloatStatus(awardList, 0, mFloatViewOne)
        setFloatStatus(awardList, 1, mFloatViewTwo)
        setFloatStatus(awardList, 2, mFloatViewThree)
        setFloatStatus(awardList, 3, mFloatViewFour)
    }

    /**
     * Each float shows the award at its index. A list shorter than four throws on the missing
     * index, and the catch hides that float; for example, two awards hide the third and fourth
     * floats.
     */
    private fun setFloatStatus(awardList: List<Award>, posi: Int, floatView: FloatCoinView?) {
        floatView?.let {
            try {
                val award = awardList[posi]
                // A float whose turns are used up, or whose turn_num is 0, is hidden and keeps its
                // old tag.
                if (award.turn_num == 0 || award.turn == award.turn_num) {
                    it.visibility = View.GONE
                    return@let
                }
                it.visibility = View.VISIBLE
                // onClick casts this tag back to Award, so a float is only shown after its tag is
                // set.
                it.tag = award
                it.initData(award.status, getString(R.string.text_coin_count, award.award_num), award.cd_remaind, award.id)
            } catch (e: Exception) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Main-looper handler that runs the accrual ticks; onDestroyView clears everything posted to
     * it.
     */
    private var mHandle: Handler? = Handler(Looper.getMainLooper())

    /**
     * 递归领取金币
     */
    private fun runnableGetAward() {
        // Each tick adds singleAward and reschedules itself until the limit is reached. For
        // example, with a limit of 100 and 30 per tick, the amounts are 30, 60 and 90, then 120,
        // which addCoin clamps to 100 before the state switches to award-ready.
        if (currentAward < awardLimit) {
            currentAward += singleAward
            if (mRunnableGetAward != null) {
                addCoin()
                if (currentAward >= awardLimit) {
                    updatePowerStatus(CHARGE_STATUS_AWARD_READY)
                } else {
                    mHandle?.postDelayed(mRunnableGetAward!!, awardInterval)
                }
            }
        } else {
            updatePowerStatus(CHARGE_STATUS_AWARD_READY)
        }
    }

    /**
     * layout下的textView复用
     */
    private val viewList = ArrayList<TextView>()

    /**
     * 领取金币
     */
    private fun addCoin() {
        // The amount is clamped to the limit before it is saved, so the cache never holds more
        // than awardLimit.
        currentAward = currentAward.coerceAtMost(awardLimit)
        saveChargeStatus()
        val s = "收益$currentAward/$awardLimit"
        val index = s.indexOf(currentAward.toString())
        StringSpanUtils.spanColorOperate(mTvTotalAward, s,
                R.color.text_color_charge_award, index, currentAward.toString().length + index)

        // Reuses the first pooled label whose tag is null. The pool holds at most 8 labels, and
        // extra labels are created for that tick without being pooled.
        var view: TextView? = null
        for (textView in viewList) {
            if (textView.tag == null) {
                view = textView
                break
            }
        }
        if (view == null) {
            view = TextView(context)
            if (viewList.size < 8) viewList.add(view)
        }
        view.text = String.format("+%d", singleAward)
        view.translationY = 0F
        view.typeface = Typeface.DEFAULT_BOLD
        view.textSize = 24F
        view.tag = "show"
        view.setTextColor(ContextCompat.getColor(DyApplication.getContext(), R.color.white))
        // The shared layoutParams gets the same two rules each time, pinning the label to the
        // bottom centre of the container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        mRlAwardContain.addView(view, layoutParams)
        // The label is animated for 2000 ms after it is added to the award container.
        MyAnimationUtil.startAnimation(view, 2000)
    }

    /**
     * 上次的充电模式 1真实充电；2模拟充电
     */
    private var lastGetAwardType = 1

    /**
     * realChargeStatus is recorded before any guard, so the live plug state is kept even when the
     * requested change is rejected.
     */
    private fun updatePowerStatus(chargeStatus: Int) {
        if (chargeStatus == CHARGE_STATUS_NOR || chargeStatus == CHARGE_STATUS_REAL_CHARGE) {
            realChargeStatus = chargeStatus
        }

        // 以下情况不接受改状态操作：
        // 1.当前是模拟充电，要更新的是真实充电状态
        // 2.当前是稳速充电，要更新的不是可领取状态（真实充电模式下已停止充电时除外）
        // 3.当前状态等于要更新的状态
        // 4.当前是可领取状态，并且 当前金额=最大金额
        // 5.收益上限为0
        if (currentChargeStatus == CHARGE_STATUS_SIMULATE && (chargeStatus == CHARGE_STATUS_REAL_CHARGE || chargeStatus == CHARGE_STATUS_NOR)) return
        // During speed-up, speedUpType 1 (started from real charging) still accepts an unplug to
        // not-charging, but rejects anything except award-ready while plugged in. Any other
        // speed-up type accepts only award-ready.
        if (currentChargeStatus == CHARGE_STATUS_SPEED_UP) {
            if (speedUpType == 1) {
                if (realChargeStatus == CHARGE_STATUS_REAL_CHARGE && chargeStatus != CHARGE_STATUS_AWARD_READY) return
            } else if (chargeStatus != CHARGE_STATUS_AWARD_READY) return
        }
        if (currentChargeStatus == chargeStatus) return
        // Once the full limit has been reached and shown as claimable, the state stays there until
        // a claim resets the amounts.
        if (currentChargeStatus == CHARGE_STATUS_AWARD_READY && currentAward == awardLimit && awardLimit != 0) return
        if (awardLimit == 0) return
        if (currentChargeStatus == CHARGE_STATUS_SIMULATE && chargeStatus == CHARGE_STATUS_REAL_CHARGE) return

        // 更新充电状态操作
        when (chargeStatus) {
            CHARGE_STATUS_SIMULATE -> {// 模拟充电
                mIvChargeBtnLeft.setImageResource(R.drawable.charge_icon_wireless_red)
                ivChargeBtn.setImageResource(R.drawable.charge_icon_charge_btn_yellow_bg)
                mTvChargeBtnRight.setTextColor(ContextCompat.getColor(DyApplication.getContext(), R.color.text_color_charge_nor))
            }
            CHARGE_STATUS_SPEED_UP -> {// 稳速充电
                ivChargeBtn.setImageResource(R.drawable.charge_icon_charge_btn_orange_bg)
                mTvChargeBtnRight.setTextColor(ContextCompat.getColor(DyApplication.getContext(), R.color.white))
                mIvChargeBtnLeft.setImageResource(R.drawable.charge_icon_wireless_white)
            }
            CHARGE_STATUS_AWARD_READY -> {// 可领取状态
                mIvChargeBtnLeft.setImageResource(R.drawable.charge_icon_play_video_sign)
                ivChargeBtn.setImageResource(R.drawable.charge_icon_charge_btn_yellow_bg)
                mTvChargeBtnRight.setTextColor(ContextCompat.getColor(DyApplication.getContext(), R.color.text_color_charge_nor))
            }
            else -> {
                mIvChargeBtnLeft.setImageResource(R.drawable.charge_icon_wireless_red)
                ivChargeBtn.setImageResource(R.drawable.charge_icon_charge_btn_yellow_bg)
                mTvChargeBtnRight.setTextColor(ContextCompat.getColor(DyApplication.getContext(), R.color.text_color_charge_nor))
            }
        }
        // The hand animation is shown only while a reward can be claimed.
        mIvChargeGetAwardGif.visibility = if (chargeStatus == CHARGE_STATUS_AWARD_READY) View.VISIBLE else View.GONE

        when (chargeStatus) {
            CHARGE_STATUS_NOR -> {//未充电
                speedUpType = -1
                groupBatteryStatus?.visibility = View.VISIBLE
                groupChargeAward?.visibility = View.INVISIBLE
                mTvChargeBtnRight.text = "模拟充电"
                // Not charging stops the accrual loop but keeps currentAward, so charging again
                // continues from the same amount.
                startChargeAward(false)
            }
            CHARGE_STATUS_SIMULATE -> {//模拟充电
                speedUpType = -1
                singleAward = normalAward
                awardInterval = normalInterval
                groupBatteryStatus?.visibility = View.INVISIBLE
                groupChargeAward?.visibility = View.VISIBLE
                mTvChargeBtnRight.text = "收益加速"
                startChargeAward(true)

                // Marks simulation as the last mode; initChargeStatus and getChargeAward read it.
                lastGetAwardType = 2
            }
            CHARGE_STATUS_AWARD_READY -> {//可领取
                // The status is set before saving, so the cache records award-ready and restoring
                // it shows the claim button.
                this.currentChargeStatus = chargeStatus
                saveChargeStatus()
                groupBatteryStatus?.visibility = View.INVISIBLE
                groupChargeAward?.visibility = View.VISIBLE
                mTvChargeBtnRight.text = "领取奖励"

            }
            CHARGE_STATUS_SPEED_UP -> {//稳速充电
                singleAward = speedUpAward
                awardInterval = speedUpInterval
                groupBatteryStatus?.visibility = View.INVISIBLE
                groupChargeAward?.visibility = View.VISIBLE
                mTvChargeBtnRight.text = "加速中"
                // Copies the mode that was active when speed-up began. getChargeAward reports this
                // type, and the guards above read it.
                speedUpType = lastGetAwardType
                startChargeAward(true)
            }
            CHARGE_STATUS_REAL_CHARGE -> {//充电中
                singleAward = normalAward
                awardInterval = normalInterval
                speedUpType = -1
                groupBatteryStatus?.visibility = View.INVISIBLE
                groupChargeAward?.visibility = View.VISIBLE
                mTvChargeBtnRight.text = "收益加速"
                lastGetAwardType = 1
                startChargeAward(true)
            }
        }
        // Every accepted change ends here, including the award-ready case that already set it.
        this.currentChargeStatus = chargeStatus
    }

    /**
     * 更新电池状态
     */
    private fun updateBatteryStatus() {
        ivPowerBottom?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // The ratio is width to height, with the height solved. For example, level 50 gives
            // "H,71:50", so the fill is 50/71 as tall as it is wide.
            layoutParams.dimensionRatio = "H,71:$currentBatteryLevel"
            it.visibility = View.VISIBLE
            it.layoutParams = layoutParams
        }

        val s = "$currentBatteryLevel%"
        // Bolds the digits but not the trailing percent sign.
        StringSpanUtils.spanBoldOperate(tvCurrentBatteryLevel, s, 0, s.length - 1)

        ivPowerTop?.visibility = if (currentBatteryLevel == 0) View.INVISIBLE else View.VISIBLE
        // Levels from 30 up are green, 10 to 29 are yellow, and levels below 10 are gray.
        if (currentBatteryLevel >= 30) {
            ivPowerBottom?.setImageResource(R.color.charge_color_status_100)
            ivPowerTop?.setImageResource(R.drawable.charge_icon_battery_green_top)
        } else if (currentBatteryLevel >= 10) {
            ivPowerBottom?.setImageResource(R.color.charge_color_status_30)
            ivPowerTop?.setImageResource(R.drawable.charge_icon_battery_yellow_top)
        } else {
            ivPowerBottom?.setImageResource(R.color.charge_color_status_10)
            ivPowerTop?.setImageResource(R.drawable.charge_icon_battery_gray_top)
        }
    }

    /**
     * 更新电池详细信息
     */
    private fun updateBatteryStatusJson(intent: Intent): String? {
        try {
            // The temperature extra is in tenths of a degree. For example, 315 is formatted as
            // "31.5 ℃".
            val temp = String.format("%.1f ℃", intent.getIntExtra("temperature", 0) * 1.0f / 10)
            val volt = intent.getIntExtra("voltage", 0).toString() + " mV"
            val level = intent.getIntExtra("level", 0).toString() + "%"
            val batteryCapacity = BatteryInfo.getBatteryCapacity(activity)
            // Health or status codes outside the listed ones map to null, and org.json drops a key
            // whose value is put as null.
            val health = when (intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> "未知错误"
                BatteryManager.BATTERY_HEALTH_GOOD -> "健康"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> "电池过热"
                BatteryManager.BATTERY_HEALTH_DEAD -> "电池没有电"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电池电压过高"
                else -> null
            }
            val status = when (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                BatteryManager.BATTERY_STATUS_UNKNOWN -> "未知状态"
                BatteryManager.BATTERY_STATUS_CHARGING -> "正在充电"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> "正在放电"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电"
                BatteryManager.BATTERY_STATUS_FULL -> "已充满"
                else -> null
            }
            val json = JSONObject()
            json.put("temperature", temp)
            json.put("voltage", volt)
            json.put("batteryLevel", level)
            json.put("capacity", batteryCapacity)
            json.put("batteryHealth", health)
            json.put("chargeStatus", status)
            return json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when building the JSON throws, so batteryStatusJson becomes null.
        return null
    }

    /**
     * 领取充电奖励
     */
    private fun getChargeAward() {
        // The reward is reported under the mode speed-up started from when speed-up is active, and
        // under the last charge mode otherwise.
        val type = if (speedUpType == -1) {
            lastGetAwardType
        } else {
            speedUpType
        }
        val values = mutableMapOf<String, String>()
        values.put("gold", currentAward.toString())
        values.put("type", type.toString())

        // Claiming goes through a rewarded video ad that carries the accrued gold and the type.
        AdControllerHelper.getInstance().loadRewardVideoAd(activity, AWARD_GET_SCENE_CHARGE_AWARD, values)
    }

    /**
     * 领取金币奖励，参数 type = 1金币宝箱，2浮动窗口
     */
    private fun getFloatAndBoxAward(award: Award, type: Int, scene: String) {
        val values = mutableMapOf<String, String>()
        values.put("id", award.id.toString())
        values.put("type", type.toString())
        values.put("scene", scene)
        // The dialog needs an attached activity; when the fragment is detached, nothing is shown.
        if (activity != null) {
            requireActivity().showBoxAndCoinAwardDialog(AWARD_GET_SCENE_FLOAT_AND_BOX, award.award_num.toString(), award.naward.toString(), values)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_go_get_new_award -> checkNewUserAward(false)
            R.id.iv_box -> onlineAward("首页宝箱")
            // All four floats share one branch, and the tag set in setFloatStatus supplies the
            // award.
            R.id.flt_view_one, R.id.flt_view_two, R.id.flt_view_three, R.id.flt_view_four -> {
                getFloatAndBoxAward(v.tag as Award, AWARD_GET_TYPE_FLOAT, "首页")
            }
            R.id.tv_withdraw, R.id.stv_withdraw_top -> {
                PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("withdraw"))
                ThinkingDataEvent.eventValueTrack("homepage_withdraw", "collect_type", "点击")
            }
            R.id.iv_dialog_sure -> btnOperate()
            R.id.iv_h5_active -> PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("activities"))
        }
    }

    /**
     * 播放模拟充电视频
     *
     * @param resultStatus 广告播放后的充电状态
     */
    private fun changeChargeStatus(resultStatus: Int) {
        // Without home data, nothing happens. The simulated-charge quota is checked before any ad
        // is shown.
        val power_award = mChargeEntity?.power_award ?: return
        if (power_award.fake_power < power_award.fake_power_limit) {//模拟充电次数未到上限
            // This fragment subscribes to the event, so the requested status is applied through
            // updatePowerStatus as soon as the event is posted, before the ad loads.
            EventBusUtils.post(ChargePlayAdResultEvent(resultStatus))
            // 播放模拟充电视频
            val values = mutableMapOf<String, String>()
            values.put("charge_result_status", resultStatus.toString())
            AdControllerHelper.getInstance().loadRewardVideoAd(activity, REWARD_VIDEO_TYPE_CHARGE_CHANGE_STATUS, values)
        } else {
            ToastHelper.showShort("今日模拟充电次数已用尽")
        }

    }

    private fun btnOperate() {
        // The main button's action follows the current state. Speed-up has no branch here, so taps
        // while speeding up do nothing.
        when (currentChargeStatus) {
            CHARGE_STATUS_NOR -> {
                changeChargeStatus(CHARGE_STATUS_SIMULATE)
                ThinkingDataEvent.eventValueTrack("homepage_charge", "collect_type", "模拟充电")
            }
            CHARGE_STATUS_SIMULATE -> {
                changeChargeStatus(CHARGE_STATUS_SPEED_UP)
                ThinkingDataEvent.eventValueTrack("homepage_charge", "collect_type", "充电加速")
            }
            CHARGE_STATUS_REAL_CHARGE -> {
                changeChargeStatus(CHARGE_STATUS_SPEED_UP)
                ThinkingDataEvent.eventValueTrack("homepage_charge", "collect_type", "充电加速")
            }
            CHARGE_STATUS_AWARD_READY -> {
                getChargeAward()
                ThinkingDataEvent.eventValueTrack("homepage_charge", "collect_type", "领取奖励")
            }
        }
    }

    /**
     * 在线金币和宝箱领取
     */
    private fun onlineAward(scene: String) {
        // Only a claimable box (mBoxStatus 1) with an Award in its tag can be claimed; the other
        // states return silently.
        if (mBoxStatus != 1) return
        if (mIvBox.tag == null) return
        getFloatAndBoxAward(mIvBox.tag as Award, AWARD_GET_TYPE_BOX, scene)
    }

    //--------------------------------------------------------------------------------------------------------------
    /**
     * EventBus监听红包领取成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: NewUserPacket) {
        // Records locally that the packet was received and hides the tip.
        UserInfo.getInstance().getUserPacket()
        mNewUserAwardTip.visibility = View.GONE
    }

    /**
     * eventBus监听刷新首页事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: PageRefreshEvent) {
        // Refetches the home data and reapplies the box, floats, charge state and task list.
        chargeIndexInfo()
    }

    /**
     * eventBus监听充电模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: ChargeAwardTypeEvent) {
        // Called after a claim. A limit of 0 makes updatePowerStatus ignore changes until
        // chargeIndexInfo sets a new limit.
        currentAward = 0
        awardLimit = 0
        lastGetAwardType = event.mChargeType
        // 已领取的收益不再从缓存恢复
        saveChargeStatus()
    }

    /**
     * eventBus监听播放模拟充电结果，
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: ChargePlayAdResultEvent) {
        // Applies the status requested before the ad was played.
        updatePowerStatus(event.mChargeStatus)
    }

    /**
     * eventBus监听弹窗操作，开始模拟充电
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: ChargeDialogOperateEvent) {
        // Starting simulation from a dialog goes through the same quota check and ad as the main
        // button.
        changeChargeStatus(CHARGE_STATUS_SIMULATE)
    }

    /**
     * eventBus提醒领取在线奖励
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: OnlineAwardEvent) {
        // Uses the same box-claim path as a tap, with a different scene label.
        onlineAward("在线奖励")
    }

    /**
     * eventBus广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(intent: Intent?) {
        // Called by EventBus and directly from initView; only battery-changed intents are handled.
        if (intent != null) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    batteryStatusJson = updateBatteryStatusJson(intent)
                    val level = intent.getIntExtra("level", 0)
                    // Levels above 100 are shown as 100.
                    currentBatteryLevel = level.coerceAtMost(100)
                    updateBatteryStatus()

                    val statusBattery = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)

                    // A full battery counts as charging, so a plugged-in phone at 100% keeps
                    // real-charge accrual running.
                    isCharging = statusBattery == BatteryManager.BATTERY_STATUS_CHARGING
                            || statusBattery == BatteryManager.BATTERY_STATUS_FULL
                    if (isCharging) {
                        updatePowerStatus(CHARGE_STATUS_REAL_CHARGE)
                    } else {
                        updatePowerStatus(CHARGE_STATUS_NOR)
                    }
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------

    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * These fields are static, so every instance and any other caller share the same values.
     */
    companion object {

        var batteryStatusJson: String? = null
        var totalAward: Int = 0
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): TabChargeFragment {
            val args = Bundle()
            val fragment = TabChargeFragment()
            fragment.arguments = args
            return fragment
        }

         /**
          * Loads the sign-in list and shows the dialog only when an activity was given. An empty
          * type still shows the dialog but skips the analytics event.
          */
         fun userSignListInfo(activity: Activity?, type: String) {
            userSignList(object : MyGsonCallback() {
                override fun onSuccessNoCode(result: String) {
                    if (activity != null) {
                        val signEntity = com.blankj.utilcode.util.GsonUtils.fromJson(result, UserSignEntity::class.java)
                        UserSignDialog(activity, signEntity, type).show()
                        if (StringUtils.isEmpty(type)) return
                        ThinkingDataEvent.eventValueTrack("daily_check", "scene_type", type, "type", "点击")
                    }
                }
            })
        }
    }

    /**
     * Stops the adapter, box and float timers, leaves EventBus, and clears pending accrual ticks
     * before the views are destroyed.
     */
    override fun onDestroyView() {
        optionAdapter?.cleanTimer()
        countDownTimer?.cancel()
        mFloatViewOne.onDestroy()
        mFloatViewTwo.onDestroy()
        mFloatViewThree.onDestroy()
        mFloatViewFour.onDestroy()
        EventBusUtils.unRegister(this)
        // Unregisters the receiver only if one was assigned.
        broadcastReceiver?.let { context?.unregisterReceiver(it) }
        mHandle?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Assigned in initView. Task clicks and cleanup go through it.
     */
    private var optionAdapter: ChargeTabOptionAdapter? = null

    /**
     * When the adapter's countdown finishes, the home data is reloaded so the task list reflects
     * the new state.
     */
    override fun onFinish() {
        chargeIndexInfo()
    }


}
