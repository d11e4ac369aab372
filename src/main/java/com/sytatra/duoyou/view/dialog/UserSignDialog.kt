/*
 * Shows a full-screen daily sign-in dialog with a grid of rewards and a sign button whose state
 * comes from the given UserSignEntity. onCreate inflates the layout and calls initView, which
 * wires the click handlers, sizes the window, builds the grid, sets the button state, loads a
 * banner ad and starts the close countdown. Two CountDownTimers drive the UI: one shows the close
 * icon after three seconds, and the other runs the sign-in cooldown before the sign button is
 * enabled. dismiss cancels both timers. The sign button requests a rewarded video ad, tagged with
 * the scene and the cycle.
 */
package com.sytatra.duoyou.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.app.DyApplication
import com.sytatra.duoyou.config.AWARD_GET_SCENE_SIGN
import com.sytatra.duoyou.entity.UserSignEntity
import com.sytatra.duoyou.ui.adapter.UserSignInfoAdapter
import com.sytatra.duoyou.utils.item_decoration.SpacesItemDecorationA
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.topon.AdControllerHelper
import com.sytatra.duoyou.utils.viewutils.hideDrawable
import com.sytatra.duoyou.utils.viewutils.showDrawable

class UserSignDialog(context: Activity, entity: UserSignEntity, scene: String) :
    Dialog(context, R.style.DuoDialogStyle) {
    private var recyclerView: RecyclerView? = null
    private var tvSignTip: TextView? = null
    private var tvSignDesc: TextView? = null
    private var tvSignTimes: TextView? = null
    private var closeIv: ImageView? = null
    private var closeTv: TextView? = null
    private var ivSure: ImageView? = null
    private var closeDownTimer: CountDownTimer? = null
    /**
     * Seconds shown on the close countdown; onTick shows it and then decrements it, so the text
     * reads 3, 2, 1 before onFinish swaps in the close icon.
     */
    private var totalDown = 3
    private var mContext: Activity = context
    private var mScene = scene

    private var userSignInfoAdapter: UserSignInfoAdapter? = null
    private var mSignEntity: UserSignEntity? = entity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.charge_dia_sign_layout)
        initView()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        tvSignTip = findViewById(R.id.tv_sign_award_extra_tip)
        tvSignDesc = findViewById(R.id.tv_sign_desc)
        tvSignTimes = findViewById(R.id.tv_sign_times_tip)
        ivSure = findViewById(R.id.iv_dialog_sure)
        closeIv = findViewById(R.id.iv_dialog_close)
        closeTv = findViewById(R.id.tv_dialog_close)
        // The close icon stays hidden and the countdown text shows instead until closeDownTimer
        // finishes, so the dialog cannot be closed during the first three seconds.
        closeIv?.visibility = View.GONE
        closeTv?.visibility = View.VISIBLE

        closeIv?.setOnClickListener {
            dismiss()
            ThinkingDataEvent.eventValueTrack(
                "daily_check",
                "scene_type",
                mScene,
                "collect_type",
                "关闭",
                "daily_check_day",
                "${mSignEntity?.cycle}"
            ) //埋点检测签到
            showUserBigRedPackage(context)
        }


        // The sign button is only clickable once initBtnInfo or the cooldown timer's onFinish has
        // enabled it.
        ivSure?.setOnClickListener {
            dismiss()
            ThinkingDataEvent.eventValueTrack(
                "sign_dialog_sign_btn",
                "btn_type",
                if (tvSignDesc != null && tvSignDesc!!.visibility == View.VISIBLE)
                    "额外奖励"
                else "立即签到"
            )
            ThinkingDataEvent.eventValueTrack(
                "daily_check",
                "scene_type",
                mScene,
                "collect_type",
                "立即签到",
                "daily_check_day",
                "${mSignEntity?.cycle}"
            ) //埋点检测签到
            // LinkedHashMap keeps the parameters in insertion order, with scene first and cycle
            // day second.
            val map = LinkedHashMap<String, String>()
            map["scene_type"] = mScene
            map["daily_check_day"] = "${mSignEntity?.cycle}"
            AdControllerHelper.getInstance()
                .loadRewardVideoAd(
                    mContext,
                    AWARD_GET_SCENE_SIGN,
                    map
                )
        }

        // setDialog must run before the grid is built so the window already has its full-screen
        // size when updateRecyclerView posts and reads the list's height.
        setDialog()
        setRecyclerConfig()
        initBtnInfo()
        AdControllerHelper.getInstance().loadBannerAd(
            mContext, findViewById(R.id.rl_ad_contain)
        )
        initCloseDownTimer()
    }

    private fun initCloseDownTimer() {
        closeTv?.text = totalDown.toString()
        // The total is 3000 ms with a 1000 ms interval, so onTick runs about three times before
        // onFinish.
        closeDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onFinish() {
                closeIv?.visibility = View.VISIBLE
                closeTv?.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                closeTv?.text = totalDown.toString()
                totalDown--
            }

        }
        closeDownTimer?.start()

    }

    @SuppressLint("SetTextI18n")
    private fun initBtnInfo() {
        // The button starts disabled, and only the ready branch below or the cooldown's onFinish
        // enables it.
        ivSure?.isEnabled = false
        mSignEntity?.let {
            // A cycle_id of 0 means no sign-in is left today: zero remaining count is shown, and
            // return@let skips the remaining-count line at the end.
            if (it.my_turn.cycle_id == 0) {
                tvSignTip?.text = "明日再来"
                tvSignTip.hideDrawable()
                tvSignTimes?.text = context.getString(R.string.text_sign_surp_count, 0)
                ivSure?.setImageResource(R.drawable.charge_icon_sign_sure_enable_n_bg)
                return@let
            } else if (it.my_turn.cd_remaind > 0) {
                startDownTime(it.my_turn.cd_remaind, it.my_turn.other_gold)
            } else {
                ivSure?.isEnabled = true
                tvSignTip?.text = "立即签到"
                tvSignTip.showDrawable(R.drawable.charge_icon_play_video_sign)
                if (it.my_turn.other_gold > 0) {
                    tvSignDesc?.apply {
                        visibility = View.VISIBLE
                        setTextColor(Color.RED)
                        text = DyApplication.getContext()
                            .getString(R.string.text_extra_add_coin, it.my_turn.other_gold)
                    }
                }
            }
            // Remaining sign-ins are turn_num + 1 - turn. For example, turn_num 5 with turn 2
            // shows 4.
            tvSignTimes?.text =
                context.getString(R.string.text_sign_surp_count, it.turn_num + 1 - it.my_turn.turn)
        }

    }

    override fun dismiss() {
        super.dismiss()
        // Both timers are cancelled so their callbacks stop updating views after the dialog has
        // closed.
        closeDownTimer?.cancel()
        countDownTimer?.cancel()
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * downTime is in seconds. Any earlier cooldown timer is cancelled first, so only one countdown
     * updates tvSignTip at a time.
     */
    private fun startDownTime(downTime: Int, otherAward: Int) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // more than 200 ms left in the current second counts as a whole second
                val second: Int = ((millisUntilFinished + if (millisUntilFinished % 1000 > 200) 800 else 0) / 1000 % 60).toInt()
                // Minutes use the same rounded total as the seconds. For example, 65300 ms has 300
                // ms past the whole second, so it becomes 66100 ms, which is 66 s, and the text
                // reads 01:06. 65100 ms stays at 65 s and reads 01:05.
                val minute : Int = (((millisUntilFinished + if (millisUntilFinished % 1000 > 200) 800 else 0) / 1000) / 60).toInt()
                tvSignTip?.text = String.format("%02d:%02d",minute,second)
                tvSignTip.hideDrawable()
            }

            // When the cooldown ends, the button state matches the ready branch of initBtnInfo.
            // The cooldown hint is replaced by the extra-coin text, or hidden when otherAward is
            // 0.
            override fun onFinish() {
                ivSure?.isEnabled = true
                tvSignTip?.text = "立即签到"
                tvSignTip.showDrawable(R.drawable.charge_icon_play_video_sign)
                if (otherAward > 0) {
                    tvSignDesc?.apply {
                        visibility = View.VISIBLE
                        setTextColor(Color.RED)
                        text = DyApplication.getContext()
                            .getString(R.string.text_extra_add_coin, otherAward)
                    }
                } else {
                    tvSignDesc?.visibility = View.GONE
                }
            }
        }
        // While the cooldown runs, the description line shows a hint in the normal text colour
        // instead of red.
        tvSignDesc?.apply {
            visibility = View.VISIBLE
            text = "倒计时完后可以再领取"
            setTextColor(ContextCompat.getColor(this@UserSignDialog.context, R.color.text_color_charge_nor))
        }
        countDownTimer?.start()
    }

    private fun setRecyclerConfig() {
        val numColumns = 4
        val layoutManager = GridLayoutManager(context, numColumns, RecyclerView.VERTICAL, false)
        // The decoration and layout manager are installed only when the list has no decorations
        // yet, so repeated calls do not stack spacing.
        if (recyclerView?.itemDecorationCount == 0 && recyclerView != null) {
            val hItemSpace = SizeUtils.dp2px(6f)
            val vItemSpace = SizeUtils.dp2px(6f)
            val decoration = SpacesItemDecorationA(hItemSpace, vItemSpace, 0)
            recyclerView?.addItemDecoration(decoration)
            recyclerView?.layoutManager = layoutManager
        }
        layoutManager.spanSizeLookup = spanSizeLookup
        updateRecyclerView()
    }

    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            // In the 4-column grid, only the last config item spans 2 columns. With 7 items,
            // positions 0–3 fill row one and positions 4, 5 and 6 (double width) fill row two.
            // With an empty or null config, every position spans 1.
            override fun getSpanSize(position: Int): Int {
                if (mSignEntity?.config?.size == 0) {
                    return 1
                }
                val isLast = position + 1 == mSignEntity?.config?.size
                return if (isLast) 2 else 1
            }
        }

    private fun setDialog() {
        // The non-null assertion throws if the dialog has no window. Here it is called from
        // onCreate, after setContentView.
        val window = this.window!!
        val params = window.attributes
        // The width and height are set to the full screen size, and outside touches do not cancel
        // the dialog, so only the close icon or the sign button dismisses it.
        params.width = ScreenUtils.getScreenWidth()
        params.height = ScreenUtils.getScreenHeight()
        this.window?.attributes = params
        setCanceledOnTouchOutside(false)
    }

    private fun updateRecyclerView() {
        // The work is posted so it runs after layout, when the list has a measured height to pass
        // to the adapter along with the cycle, day_turn and my_turn values.
        recyclerView?.post {
            findViewById<View>(R.id.recycler_view_bg).visibility = View.VISIBLE
            mSignEntity?.let {
                userSignInfoAdapter = UserSignInfoAdapter(
                    recyclerView!!.height,
                    it.cycle,
                    it.day_turn,
                    it.my_turn
                )
                recyclerView?.adapter = userSignInfoAdapter
                userSignInfoAdapter?.setDatas(it.config)
            }
        }
    }
}
