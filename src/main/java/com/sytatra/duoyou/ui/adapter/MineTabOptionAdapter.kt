/*
 * Binds task rows and picks each row's button state from the remaining count, the task type and
 * the cooldown. State 3 means no count is left, 2 is for game tasks, 1 is for a running cooldown
 * and 0 means ready. State 1 starts a per-row CountDownTimer kept in countDownMap by position. Its
 * ticks write the remaining seconds back into the task. When it finishes, the cooldown is zeroed
 * and the row is rebound, so it moves to state 0. setDatas cancels every timer before new data is
 * bound.
 */
package com.sytatra.duoyou.ui.adapter

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView

import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.MineTask
import com.sytatra.duoyou.utils.viewutils.hideDrawable
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

class MineTabOptionAdapter : BaseSimpleRecyclerAdapter<MineTask>() {
    /**
     * At most one running timer per row, keyed by the adapter position as a string. Every timer is
     * cancelled and removed in cancelAllTimers.
     */
    private val countDownMap = LinkedHashMap<String, CountDownTimer>()

    override fun getLayoutId(): Int {
        return R.layout.charge_lay_item_mine_task_layout
    }

    override fun convert(holder: ViewHolder, t: MineTask, position: Int) {
        var buttonState: Int

        holder.setImageResource(R.id.iv_task_icon, when (t.type) {
            "game" -> R.drawable.charge_icon_mine_task_three
            "online_award" -> R.drawable.charge_icon_mine_task_one
            "sign" -> R.drawable.charge_icon_mine_task_two
            else -> R.drawable.charge_icon_mine_task_three
        })

        holder.setText(R.id.tv_task_title, t.name)
        // Uses are left when finish is below num; zero or less selects state 3.
        var remindNum = t.num - t.finish
        holder.setText(R.id.tv_task_desc, java.lang.String.format("剩余次数：%d", remindNum))
        holder.setText(R.id.tv_award, holder.context.getString(R.string.text_mine_battery_award, t.power))
        val tvButton = holder.getView(R.id.tv_task_go) as TextView
        val bgButton = holder.getView(R.id.tv_task_go_bg) as TextView
        // Example: num 3 and finish 3 give 0 left, so state 3. A "sign" task with num 2, finish 1
        // and cd_remaind 90 gives state 1.
        buttonState = if (remindNum <= 0) {
            3
        } else {
            if ("game" == t.type) {
                2
            } else {
                if (t.cd_remaind > 0) 1 else 0
            }
        }
        // The drawable stays only for a ready "online_award" task; every other state or type hides
        // it.
        if (buttonState != 0 || "online_award" != t.type) {
            tvButton.hideDrawable()
        }

        when(buttonState) {
            1 -> {
                bgButton.setBackgroundResource(R.drawable.charge_draw_task_btn_status_countdown)
                tvButton.setTextColor(Color.parseColor("#01DBD8"))
                // In state 1 the timer supplies the button text, so this branch sets none itself.
                createTimerCount(holder, t, position)
            }
            2 -> {
                tvButton.text = holder.context.getString(R.string.text_get_coin_red_package)
                bgButton.setBackgroundResource(R.drawable.charge_draw_task_btn_status_goto)
                tvButton.setTextColor(Color.parseColor("#ffffff"))
            }
            0 -> {
                tvButton.text = if ("online_award" == t.type) "领取" else "可领取"
                bgButton.setBackgroundResource(R.drawable.charge_draw_task_btn_status_award)
                tvButton.setTextColor(Color.parseColor("#ffffff"))
            }
            3 -> {
                tvButton.text = "明日再来"
                bgButton.setBackgroundResource(R.drawable.charge_draw_task_btn_status_no_task)
                tvButton.setTextColor(Color.parseColor("#ffffff"))
            }
        }
        // Passes the row position to the shared click listener.
        holder.setOnClickListener(R.id.tv_task_go, position, mOnItemContentClickListener)
    }

    private fun createTimerCount(myViewHolder: ViewHolder, t: MineTask, position: Int) {
        // Cancels the timer this row started on an earlier bind, so repeated binds never leave two
        // timers on one row.
        countDownMap[position.toString()]?.cancel()
        val item = myViewHolder.getView(R.id.tv_task_go) as TextView
        // cd_remaind is in seconds, and the timer counts in milliseconds with one-second ticks.
        val millisInFuture = t.cd_remaind * 1000L
        val countDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onFinish() {
                // Zeroing the cooldown makes the rebind below choose state 0, unless no uses are
                // left or the task is a game.
                t.cd_remaind = 0

                notifyItemChanged(position)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4500 ms left shows 5, and 1 ms shows 1 rather than
                // 0.
                val s = (millisUntilFinished + 999) / 1000
                // A recycled holder may show another row by now; that row's own binding writes it.
                if (myViewHolder.adapterPosition == position) updateTv(item, s)
                // Keeps the entity current, so a rebind during the countdown restarts from the
                // seconds still left.
                t.cd_remaind = s.toInt()
            }
        }
        // Writes the starting value at once, so the button is not blank before the first tick
        // arrives.
        updateTv(item, t.cd_remaind.toLong())
        countDownTimer.start()
        countDownMap[position.toString()] = countDownTimer
    }

    /**
     * Shows a count of seconds as hours, minutes and seconds: 3725 gives "01:02:05".
     */
    fun updateTv(textView: TextView, totalSeconds: Long) {
        var h: Int
        var m: Int

        var second = totalSeconds.toInt()
        h = second / 3600
        second %= 3600
        m = second / 60
        second %= 60

        var hh = String.format("%02d", h)
        var mm = String.format("%02d", m)
        var ss = String.format("%02d", second)
        textView.text = "$hh:$mm:$ss"
    }

    override fun setDatas(datas: MutableList<MineTask>?) {
        // The old timers are keyed by positions of the old list, so they must stop before those
        // positions take new rows.
        cancelAllTimers()
        super.setDatas(datas)
    }

    private fun cancelAllTimers() {
        for (entry in countDownMap.entries) {
            entry.value.cancel()
        }
        countDownMap.clear()
    }
}
