/*
 * Shows the user's profile, coin balance, a task list and a four-step battery progress bar with
 * reward boxes. initView registers for events and shows cached user data, then initData fetches
 * the index response. updateMineInfo copies the member data into the UserInfo singleton and fills
 * the coins, tasks, lights and boxes. A PageRefreshEvent repeats the fetch. Clicks on boxes, tasks
 * and buttons are dispatched to dialogs, page jumps or event posts.
 */
package com.sytatra.duoyou.ui.frag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.api.tabMineIndexNet
import com.sytatra.duoyou.api.userSignList
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.config.AWARD_GET_SCENE_MINE_BATTERY_BOX
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.entity.MemberInfo
import com.sytatra.duoyou.entity.MineIndexEntity
import com.sytatra.duoyou.entity.MineTask
import com.sytatra.duoyou.entity.UserSignEntity
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.act.SettingActivity
import com.sytatra.duoyou.ui.adapter.MineTabOptionAdapter
import com.sytatra.duoyou.utils.AppInfoUtils
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.RecyclerViewUtils
import com.sytatra.duoyou.utils.ToastHelper
import com.sytatra.duoyou.utils.event.OnlineAwardEvent
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.glide.GlideUtils
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.hjq.shape.view.ShapeTextView
import com.sytatra.duoyou.view.dialog.showBatteryBoxAwardDialog
import com.sytatra.duoyou.view.dialog.UserSignDialog
import com.makeramen.roundedimageview.RoundedImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabMineFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each view is looked up on first access and then cached by the lazy delegate for the life of
     * this fragment instance.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val mTvBatteryStepFour: TextView by lazy { findViewById(R.id.tv_battery_step_four) }
    private val mIvBoxFour: ImageView by lazy { findViewById(R.id.iv_box_four) }
    private val mIvLightFour: ImageView by lazy { findViewById(R.id.iv_light_four) }
    private val mTvBatteryStepThree: TextView by lazy { findViewById(R.id.tv_battery_step_three) }
    private val mIvBoxThree: ImageView by lazy { findViewById(R.id.iv_box_three) }
    private val mIvLightThree: ImageView by lazy { findViewById(R.id.iv_light_three) }
    private val mTvBatteryStepTwo: TextView by lazy { findViewById(R.id.tv_battery_step_two) }
    private val mIvBoxTwo: ImageView by lazy { findViewById(R.id.iv_box_two) }
    private val mIvLightTwo: ImageView by lazy { findViewById(R.id.iv_light_two) }
    private val mTvBatteryStepOne: TextView by lazy { findViewById(R.id.tv_battery_step_one) }
    private val mIvBoxOne: ImageView by lazy { findViewById(R.id.iv_box_one) }
    private val mIvLightOne: ImageView by lazy { findViewById(R.id.iv_light_one) }
    private val mProgressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val mTvWithdraw: ShapeTextView by lazy { findViewById(R.id.tv_withdraw) }
    private val mTvUserCoin: TextView by lazy { findViewById(R.id.tv_user_coin) }
    private val mTvUserId: TextView by lazy { findViewById(R.id.tv_user_id) }
    private val mTvUserNickname: TextView by lazy { findViewById(R.id.tv_user_nickname) }
    private val mIvUserPortrait: RoundedImageView by lazy { findViewById(R.id.iv_user_portrait) }
    private val ivSetting: ImageView by lazy { findViewById(R.id.iv_setting) }
    private val mGpMoneyInfo: Group by lazy { findViewById(R.id.group_money_info) }

    /**
     * Stays null until the first successful index response, and updateMineInfo does nothing while
     * it is null.
     */
    private var mineIndexEntity: MineIndexEntity? = null
    /**
     * Created in initView; initListener reaches it through a safe call, so the item listener is
     * attached only if initView has already run.
     */
    private var optionAdapter: MineTabOptionAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.charge_frg_tab_mine
    }

    /**
     * Registration here is paired with the unregister in onDestroyView.
     */
    override fun initView() {
        EventBusUtils.register(this)
        setStatusBar()

        //区分白包展示方式
        val isWhite = resources.getBoolean(R.bool.is_white_package)
        // In the white package build the whole money group is hidden, while the other views stay
        // visible.
        mGpMoneyInfo.visibility = if (isWhite) View.GONE else View.VISIBLE

        optionAdapter = MineTabOptionAdapter()
        RecyclerViewUtils.setRecyclerViewDividerBgMain(mRecyclerView, context)
        mRecyclerView.adapter = optionAdapter

        // Fills the header from the cached UserInfo at once, before any network data arrives.
        updateUserInfo()
    }

    private fun updateUserInfo() {
        // The uid is formatted with %d, so uid 123 shows as "ID:123".
        mTvUserId.text = String.format("ID:%d", UserInfo.getInstance().uid)
        mTvUserNickname.text = UserInfo.getInstance().nickname
        // An empty avatar URL falls back to the bundled placeholder drawable.
        if (StringUtils.isEmpty(UserInfo.getInstance().headerpic)) {
            GlideUtils.loadImage(activity, R.drawable.charge_icon_portiat_holder, mIvUserPortrait)
        } else {
            GlideUtils.loadImage(activity, UserInfo.getInstance().headerpic, mIvUserPortrait)
        }
    }

    override fun initListener() {
        mTvWithdraw.setOnClickListener(this)
        mIvBoxOne.setOnClickListener(this)
        mIvBoxTwo.setOnClickListener(this)
        mIvBoxThree.setOnClickListener(this)
        mIvBoxFour.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        mIvUserPortrait.setOnClickListener(this)
        // The position indexes the adapter's current data list, and a null entry is ignored.
        optionAdapter?.setOnItemContentClickListener { _, position, _ ->
            val data: MineTask? = optionAdapter?.datas?.get(position)
            data?.run {
                ThinkingDataEvent.eventValueTrack("mine_list_options", "option_title", data.name)
                // A task whose finish count equals its num counts as done, so finish 3 of num 3 is
                // only tracked and triggers nothing else.
                if (data.finish != data.num) {
                    when (data.type) {
                        "online_award" -> {
                            // The online award is posted only when the cooldown is exactly 0, and
                            // another subscriber handles the event.
                            if (data.cd_remaind == 0) {
                                EventBusUtils.post(OnlineAwardEvent())
                            }
                        }
                        "sign" -> userSignListInfo()
                        "game" -> {
                            PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("game"))
                            ThinkingDataEvent.eventValueTrack("charge_game", "scene_type", "我的")
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The sign dialog opens only if the fragment is still attached to an activity when the
     * response arrives.
     */
    private fun userSignListInfo() {
        userSignList(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                activity?.let {
                    val signEntity: UserSignEntity = GsonUtils.fromJson(result, UserSignEntity::class.java)
                    UserSignDialog(it, signEntity, "我的").show()
                }
            }
        })
    }

    override fun initData() {
        // Also called from the PageRefreshEvent handler, so each refresh issues a new request.
        tabMineIndexNet(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                mineIndexEntity = GsonUtils.fromJson(result, MineIndexEntity::class.java)
                updateMineInfo()
                // Runs after updateMineInfo so the header shows the values just copied into
                // UserInfo.
                updateUserInfo()
            }
        })
    }

    private fun updateMineInfo() {
        mineIndexEntity?.run {
            //用户信息
            val memberInfo: MemberInfo = member_info
            // Overwrites the shared singleton's avatar, nickname and uid, then calls UserInfo's
            // own updateUserInfo with that instance.
            UserInfo.getInstance().run {
                headerpic = memberInfo.headerpic
                nickname = memberInfo.nickname
                uid = memberInfo.uid
                updateUserInfo(this)
            }

            // Gold is shown as an integer and money to two decimals, so gold 1500 and money 0.15
            // give "1500≈0.15".
            mTvUserCoin.text = String.format("%d≈%.2f", gold, money)

            //任务列表
            optionAdapter?.datas = task

            //电量统计
            mProgressBar.progress = my_power * 100 / award_boxs_power
            // The thresholds sit at 15%, 45%, 75% and 100% of award_boxs_power with integer
            // division. For 200 they are 30, 90, 150 and 200, and my_power 100 sets the progress
            // bar above to 50.
            val step1 = award_boxs_power * 15 / 100
            val step2 = award_boxs_power * 45 / 100
            val step3 = award_boxs_power * 75 / 100
            val step4 = award_boxs_power
            // A light turns on once my_power reaches that step's threshold.
            fun resId(power:Int):Int{
                return if (my_power >= power) R.drawable.charge_icon_mine_light_sel
                    else R.drawable.charge_icon_mine_light_nor
            }
            // Box ids 1 to 4 match the order of the steps, and an id in finish_box_id means that
            // box was already opened.
            fun isOpen(id: Int): Boolean {
                return finish_box_id.contains(id)
            }

            mIvLightOne.setImageResource(resId(step1))
            mIvLightTwo.setImageResource(resId(step2))
            mIvLightThree.setImageResource(resId(step3))
            mIvLightFour.setImageResource(resId(step4))

            mTvBatteryStepOne.text = String.format("电池%d", step1)
            mIvBoxOne.setImageResource(if (isOpen(1)) R.drawable.charge_icon_battery_step_one_open else R.drawable.charge_icon_battery_step_one_nor)
            // A box is clickable only when its threshold is reached and it is not yet opened. With
            // thresholds 30, 90 and 150 and my_power 100, only boxes 1 and 2 can be enabled.
            mIvBoxOne.isEnabled = my_power >= step1 && !isOpen(1)

            mTvBatteryStepTwo.text = String.format("电池%d", step2)
            mIvBoxTwo.setImageResource(if (isOpen(2)) R.drawable.charge_icon_battery_step_two_open else R.drawable.charge_icon_battery_step_two_nor)
            mIvBoxTwo.isEnabled = my_power >= step2 && !isOpen(2)

            mTvBatteryStepThree.text = String.format("电池%d", step3)
            mIvBoxThree.setImageResource(if (isOpen(3)) R.drawable.charge_icon_battery_step_three_open else R.drawable.charge_icon_battery_step_three_nor)
            mIvBoxThree.isEnabled = my_power >= step3 && !isOpen(3)

            mTvBatteryStepFour.text = String.format("电池%d", step4)
            mIvBoxFour.setImageResource(if (isOpen(4)) R.drawable.charge_icon_battery_step_four_open else R.drawable.charge_icon_battery_step_four_nor)
            mIvBoxFour.isEnabled = my_power >= step4 && !isOpen(4)
        }
    }

    /**
     * Runs on the main thread; it redraws the header from cache first and then refetches
     * everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: PageRefreshEvent) {
        updateUserInfo()
        initData()
    }

    /**
     * Never reset, so the debug toast shows on the tenth avatar tap and on every tap after it.
     */
    private var currentClickCount = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_user_portrait -> {
                currentClickCount++
                if (currentClickCount >= 10) {
                    // Shows the channel, the version code and a test or release label.
                    ToastHelper.showShort(StringBuilder().append("channel = ").append(AppInfoUtils.getChannel()).append(" ver = ").append(AppInfoUtils.getVerCodeStr()).append(" ").append(if (AppInfoUtils.isDebug()) "测试" else "正式").toString())
                }
            }
            R.id.tv_withdraw -> {
                PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("withdraw"))
                ThinkingDataEvent.eventValueTrack("mine_btn_withdraw",
                        "user_type",
                        if (UserInfo.getInstance().isNewUser) "新用户" else "老用户")
            }
            // v is non-null here because its id matched. Each box's tag must be set, since its
            // string form becomes the box id.
            R.id.iv_box_one, R.id.iv_box_two, R.id.iv_box_three, R.id.iv_box_four -> {
                getBatteryBoxAward(v!!.tag.toString())
            }
            R.id.iv_setting -> {
                BaseCompatActivity.launcherActivity(SettingActivity::class.java)
            }
            else -> {
            }
        }
    }

    private fun getBatteryBoxAward(id: String) {
        ThinkingDataEvent.eventValueTrack("other_btn_click", "scene", "电能源宝箱", "id", id)
        activity?.let { activity ->
            val params = mutableMapOf<String, String>()
            params["id"] = id
            // Maps the box id to the amount text shown: "1" gives 0.5, "2" gives 1, "3" gives 2,
            // and any other id, including "4", gives 3.
            val money = when (id) {
                "1" -> "0.5"
                "2" -> "1"
                "3" -> "2"
                else -> "3"
            }
            // The dialog gets the battery box scene, the amount text, and a params map holding the
            // box id.
            activity.showBatteryBoxAwardDialog(AWARD_GET_SCENE_MINE_BATTERY_BOX, money, params)
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away so that later refresh events no longer reach this
        // fragment's views.
        EventBusUtils.unRegister(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * Arguments are set to an empty Bundle, so the fragment reads no creation parameters.
         */
        fun newInstance(): TabMineFragment {
            val args = Bundle()
            val fragment = TabMineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
