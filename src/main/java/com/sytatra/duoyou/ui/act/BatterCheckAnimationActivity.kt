/*
 * Plays a looping frame animation loaded from assets, then closes itself after 2.5 seconds with a
 * slide-out exit animation. The animation view is paused and resumed together with the activity.
 * The back key is ignored, so the timed close is the only way out of this screen.
 */
package com.sytatra.duoyou.ui.act

import android.widget.TextView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseCompatActivity
import com.yuyashuai.frameanimation.FrameAnimation
import com.yuyashuai.frameanimation.FrameAnimationView

/**
 * @desc 充电动画效果
 */
class BatterCheckAnimationActivity : BaseCompatActivity() {

    private val mTvBatteryCheck by lazy { findViewById<TextView>(R.id.tv_battery_check) }
    private val mAnimationView by lazy { findViewById<FrameAnimationView>(R.id.animation_view) }

    override fun getLayoutId() = R.layout.charge_act_batter_check_animation

    override fun initView() {
        mAnimationView.apply {
            setFrameInterval(30)
            setRestoreEnable(true)
            scaleType = FrameAnimation.ScaleType.FIT_XY
            repeatMode = FrameAnimation.RepeatMode.INFINITE
            playAnimationFromAssets("battery_check_frame")
        }

        // The delay is in milliseconds; the runnable is posted on the text view so it runs on the
        // main thread.
        mTvBatteryCheck.postDelayed({
            finish()
            overridePendingTransition(0, R.anim.charge_anim_top_out)
        }, 2500)
    }

    override fun onPause() {
        mAnimationView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mAnimationView.onResume()
    }

    override fun onBackPressed() {
    }

}
