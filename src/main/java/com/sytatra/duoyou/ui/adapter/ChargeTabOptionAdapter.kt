/*
 * Binds each Task row of the charge task list. The row's icon and button label come from its type,
 * and an award tip is shown or hidden by its progress and reward. A description reads as
 * "text(finish/num)". A sign task with turn_info also starts a countdown of cd seconds. All rows
 * share that one timer field, so each start cancels the previous timer. When it ends, the
 * DownTimeListener passed in is told. The owner should call cleanTimer to stop a timer that is
 * still pending.
 */
package com.sytatra.duoyou.ui.adapter

import android.os.CountDownTimer
import android.text.Html
import com.blankj.utilcode.util.LogUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.Task
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

class ChargeTabOptionAdapter(listener: DownTimeListener?) : BaseSimpleRecyclerAdapter<Task>() {
    private var countDownTimer: CountDownTimer? = null
    internal var listener: DownTimeListener? = listener

    override fun convert(holder: ViewHolder, t: Task, position: Int) {
        // These defaults are the sign-task look, so the "sign" branch is empty and any type not
        // listed also shows as a sign task.
        var taskIcon = R.drawable.charge_icon_charge_task_everyday_sign
        var goToText = "去签到"
        var awardIcon = R.drawable.charge_icon_coin
        var awardText: String = "+" + t.award
        var awardColor = R.color.charge_task_title_light
        when (t.type) {
            "speed_up" -> {
                taskIcon = R.drawable.charge_icon_charge_task_speed_up
                goToText = "立即加速"
            }
            "life_tell" -> {
                taskIcon = R.drawable.charge_icon_charge_task_life_tell
                goToText = "去测试"
            }
            "sign" -> {
            }
            "check_power" -> {
                taskIcon = R.drawable.charge_icon_charge_task_power_check
                goToText = "立即检测"
            }
            "small_game" -> {
                taskIcon = R.drawable.charge_icon_charge_task_small_game
                goToText = "立即参与"
            }
        }
        // A finished task (finish equals num, e.g. 3/3) or one with no count (num 0) never shows
        // the award tip.
        if (t.finish == t.num || 0 == t.num) {
            holder.setVisible(R.id.sll_award_tip_contain_bg, false)
            holder.setVisible(R.id.sll_award_tip_contain, false)
        } else {
            if ("sign" == t.type) {
                if (t.turn_info == null) {
                    holder.setVisible(R.id.sll_award_tip_contain_bg, false)
                    holder.setVisible(R.id.sll_award_tip_contain, false)
                } else {
                    // Called on every bind of an unfinished sign row, so rebinding restarts the
                    // countdown from cd.
                    startCountDown(t.cd)
                    // A turn_info of type 1 shows a ticket reward with its icon, colour and tip
                    // background. Any other type shows a plain coin count.
                    if (t.turn_info.type == 1) {
                        awardIcon = R.drawable.charge_icon_option_ticket
                        awardText = t.turn_info.num.toString() + "元提现卡"
                        awardColor = R.color.charge_task_ticket_award_color
                        holder.setVisible(R.id.sll_award_tip_contain_bg, true)
                    } else {
                        // The fraction is cut off, e.g. num 12.7 shows "+12".
                        awardText = "+${t.turn_info.num.toDouble().toInt()}"
                        holder.setVisible(R.id.sll_award_tip_contain_bg, false)
                    }
                    holder.setVisible(R.id.sll_award_tip_contain, true)
                }
            } else {
                holder.setVisible(R.id.sll_award_tip_contain_bg, false)
                // Non-sign tasks show the tip only when their award is not zero.
                holder.setVisible(R.id.sll_award_tip_contain, 0 != t.award)
            }
        }
        holder.setText(R.id.tv_award, awardText)
        holder.setTextColorRes(R.id.tv_award, awardColor)
        holder.setImageResource(R.id.iv_icon, awardIcon)
        holder.setImageResource(R.id.iv_task_icon, taskIcon)
        holder.setText(R.id.tv_task_title, t.name)
        holder.setText(R.id.tv_go_to, goToText)
        if (t.text != null) {
            // E.g. text "Watch", finish 1, num 3 gives "Watch(1/3)". Html.fromHtml lets the text
            // carry markup.
            val descString = String.format("%s(%d/%d)", t.text, t.finish, t.num)
            val descResult = Html.fromHtml(descString)
            holder.setText(R.id.tv_task_desc, descResult)
        } else {
            holder.setText(R.id.tv_task_desc, null)
        }
        // Only the go-to button is clickable, and it reports the row position to the shared
        // item-content listener.
        holder.setOnClickListener(R.id.tv_go_to, position, mOnItemContentClickListener)
    }

    private fun startCountDown(cd: Int) {
        // A cd of zero or less starts nothing and leaves any running timer alone.
        if (cd <= 0) return
        if (countDownTimer != null) countDownTimer!!.cancel()
        // cd is widened to Long before the multiply, so large cd values do not overflow. E.g. cd
        // 90 gives 90000 ms with a tick every second.
        countDownTimer = object : CountDownTimer(cd.toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.i("downloat", "  倒计时  $millisUntilFinished")
            }

            override fun onFinish() {
                listener?.onFinish()
            }
        }
        countDownTimer!!.start()
    }

    fun cleanTimer() {
        // Cancelling and clearing the field means a later startCountDown begins fresh and no
        // onFinish fires after cleanup.
        if (countDownTimer != null) countDownTimer!!.cancel()
        countDownTimer = null
    }


    override fun getLayoutId(): Int {
        return R.layout.charge_lay_item_charge_task_layout
    }
}
