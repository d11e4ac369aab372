/*
 * A floating coin badge that bobs up and down without end and shows one of three states: award
 * ready, countdown, or nothing until tomorrow. initData(status, ...) cancels any running timer,
 * then sets the image, text and click gate for the state. In the countdown state a CountDownTimer
 * writes mm:ss into tvAward each second and calls initData again in the award state when it ends.
 * A click reaches the listener given to setClickListener only when enable is true and no countdown
 * is running; onDestroy cancels a running countdown.
 */
package com.sytatra.duoyou.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytatra.duoyou.R
import com.sytatra.duoyou.utils.ToastHelper
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent

import java.util.Random

/**
 * describe：浮动金币
 */

class FloatCoinView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Status codes for initData; any other value switches to the second image and leaves the text
     * and enable unchanged.
     */
    companion object {
        // 有奖励
        const val FLOAT_STATUS_AWARD = 1

        // 倒计时
        const val FLOAT_STATUS_DOWNTIME = 2

        // 明日再来
        const val FLOAT_STATUS_NO_AWARD = 3
    }

    /**
     * Gates the click handler: true in the award and countdown states, false in the no-award
     * state.
     */
    private var enable = false
    /**
     * Set on every tick and cleared in onFinish and initData; while true, a click shows a toast
     * instead of reaching the listener.
     */
    var isDownTime = false
    /**
     * Kept so that onFinish can show the same award once the countdown ends.
     */
    var awardCoin: String? = null
    var fvId: Int? = -1
    private var mListener: OnClickListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var ivAwardFloatWindow: ImageView? = null
    var tvAward: TextView? = null
    private var ivCoinHead: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.charge_lay_custom_view_mine_float_coin, this, true)
        ivAwardFloatWindow = findViewById<ImageView>(R.id.iv_coin_float_window)
        ivCoinHead = findViewById<ImageView>(R.id.iv_get_award_head)
        tvAward = findViewById<TextView>(R.id.iv_coin_tip)

        // Order of checks: disabled clicks are dropped silently, a running countdown shows a
        // toast, and only then is the listener called and the analytics event sent.
        setOnClickListener(OnClickListener {
            if (!enable) return@OnClickListener
            if (isDownTime) {
                ToastHelper.showShort("时间还没到哦，请再等一会")
                return@OnClickListener
            }
            if (mListener != null) {
                mListener?.onClick(it)
                ThinkingDataEvent.eventValueTrack("tab_charge_receive_award", "scene", "浮动金币", "type", "点击")
            }
        })
        startTranAnimation()
    }

    fun initData(status: Int, award: String?, downTime: Int, fvId: Int?) {
        this.fvId = fvId
        // Stops the old timer first so two timers never write tvAward and a stale onFinish cannot
        // reset the state.
        countDownTimer?.cancel()
        countDownTimer = null
        awardCoin = award
        isDownTime = false
        // The award state uses the first image; countdown and no-award both use the second.
        ivAwardFloatWindow?.setImageResource(if (status == FLOAT_STATUS_AWARD) R.drawable.charger_icon_charge_tab_float_one else R.drawable.charge_icon_charge_tab_float_two)
        when (status) {
            FLOAT_STATUS_AWARD -> {
                tvAward?.text = awardCoin
                enable = true
            }
            FLOAT_STATUS_DOWNTIME -> {
                startDownTime(downTime)
                enable = true
            }
            FLOAT_STATUS_NO_AWARD -> {
                enable = false
                tvAward?.text = "明日再来"
            }
        }
    }

    /**
     * Only enables clicks and sets the text; it leaves the timer, image and isDownTime as they
     * are.
     */
    fun initData(award: String?) {
        enable = true
        tvAward?.text = award
    }

    private fun startDownTime(downTime: Int) {
        // downTime is in seconds; ticks come every 1000 ms.
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isDownTime = true
                // Rounds up when the remainder is over 200 ms, so a late tick still shows the
                // right second: 59,950 ms becomes (59,950 + 800) / 1000 = 60, shown as 01:00,
                // while 59,100 ms shows 00:59.
                if (millisUntilFinished % 1000 > 200) {
                    (millisUntilFinished + 800).div(1000).div(60).toInt().run minutes@{
                        (millisUntilFinished + 800).div(1000).rem(60).toInt().run {
                            // Minutes are not capped at 59, so 3,700 s shows as 61:40.
                            tvAward?.text = String.format("%02d:%02d", this@minutes, this)
                        }
                    }
                } else {
                    millisUntilFinished.div(1000).div(60).toInt().run minutes@{
                        millisUntilFinished.div(1000).rem(60).toInt().run {
                            tvAward?.text = String.format("%02d:%02d", this@minutes, this)
                        }
                    }
                }
            }

            override fun onFinish() {
                isDownTime = false
                // Switches to the award state through initData, which also drops the finished
                // timer and restores awardCoin as the text.
                initData(FLOAT_STATUS_AWARD, awardCoin, 0, fvId)
            }
        }.apply {
            start()
        }
    }

    /**
     * The view's own click handler is set in init and calls this listener after its checks;
     * calling setOnClickListener directly would replace those checks.
     */
    fun setClickListener(listener: OnClickListener) {
        mListener = listener
    }

    fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startTranAnimation() {
        // Random vertical offset in [-0.15, 0.15) of the view's own height, drawn again for each
        // cycle.
        val top = Random().nextFloat() * 0.3f - 0.15f
        val tanim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, top)
        tanim.duration = 2000
        // CycleInterpolator(0.5) follows sin(π·t), so over 2 s the view moves out to the offset
        // and back to its start.
        tanim.interpolator = CycleInterpolator(0.5f)
        this.startAnimation(tanim)
        tanim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Starts the next cycle with a new random offset, so the motion repeats for as
                // long as the view animates.
                startTranAnimation()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }
}
