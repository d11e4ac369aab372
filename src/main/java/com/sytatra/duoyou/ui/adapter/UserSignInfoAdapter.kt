/*
 * Fills a sign-in grid of day cards. Each card gets a fixed height that fits two rows into
 * viewHeight. mCycle is the current day counted from 1: earlier cards are marked complete, and the
 * current card gets a stroke. The last card always shows a gift box. Every other card shows the
 * award from its bean's turn list, and today's card picks the entry by mDayTurn.
 */
package com.sytatra.duoyou.ui.adapter

import com.blankj.utilcode.util.SizeUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.Config
import com.sytatra.duoyou.entity.MyTurn
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

class UserSignInfoAdapter(viewHeight: Int, cycle: Int, dayTurn: Int, myTurn: MyTurn?) : BaseSimpleRecyclerAdapter<Config>() {
    private var mMyTurn: MyTurn? = myTurn
    private var mCycle = cycle
    private var mDayTurn = dayTurn
    /**
     * Leaves room for three 6dp gaps and splits the rest between two rows. Example: viewHeight 600
     * px at density 3 gives (600 - 18 * 3) / 2 = 273 px.
     */
    private var mHeight: Int = (viewHeight - SizeUtils.dp2px(6f) * 3) / 2

    override fun getLayoutId(): Int {
        return R.layout.charge_lay_item_sign_info
    }

    override fun convert(holder: ViewHolder, bean: Config, position: Int) {
        // The height is set again on every bind, so recycled cards keep the computed size.
        val layoutParams = holder.getConvertView()?.layoutParams
        layoutParams?.let { it.height = mHeight }
        holder.getConvertView().layoutParams = layoutParams

        holder.setText(R.id.tv_day_pos, String.format("%d天", bean.cycle_day))


        // mCycle counts from 1: mCycle 3 puts the stroke on position 2.
        holder.setVisible(R.id.iv_stroke, position == mCycle - 1)
        if (position < mCycle - 1) {
            holder.setVisible(R.id.iv_complete_float1, true)
            holder.setVisible(R.id.iv_complete_float2, true)
        } else {
            // Today counts as complete only when cycle_id is 0. A null mMyTurn gives null here, so
            // the card is not marked.
            if (position == mCycle - 1 && mMyTurn?.cycle_id == 0) {
                holder.setVisible(R.id.iv_complete_float1, true)
                holder.setVisible(R.id.iv_complete_float2, true)
            } else {
                holder.setVisible(R.id.iv_complete_float1, false)
                holder.setVisible(R.id.iv_complete_float2, false)
            }
        }
        // The last position shows the gift box whatever its bean holds.
        if (position == datas.size - 1) {
            holder.setImageResource(R.id.iv_sign_item_icon, R.drawable.charge_icon_sign_award_box)
            holder.setText(R.id.tv_sign_item_award, "惊喜大礼包")
        } else {
            val turns = bean.turn
            if (turns != null && !turns.isEmpty()) {
                var turnsIndex = 0
                // Today's card uses entry mDayTurn - 1 when cycle_id is not 0, including when
                // mMyTurn is null. Example: mDayTurn 2 with three turns gives index 1; mDayTurn 5
                // with three turns leaves index 0.
                if (position == mCycle - 1) {//今天
                    if (mMyTurn?.cycle_id != 0) {
                        if ((mDayTurn - 1 < turns.size)) {
                            turnsIndex = mDayTurn - 1
                        }
                    }
                }
                val turn = turns[turnsIndex]
                when (turn.type) {
                    1 -> {
                        holder.setText(R.id.tv_sign_item_award, holder.context.getString(R.string.text_withdraw_ticket))
                        holder.setImageResource(R.id.iv_sign_item_icon, R.drawable.charge_icon_sign_award_ticket)
                    }
                    2 -> {
                        // num is a decimal string cut to a whole number: "12.8" shows as "12".
                        holder.setText(R.id.tv_sign_item_award, java.lang.Double.parseDouble(turn.num).toInt().toString())
                        holder.setImageResource(R.id.iv_sign_item_icon, R.drawable.charge_icon_sign_award_coin)
                    }
                    3 -> {
                        holder.setText(R.id.tv_sign_item_award, "${turn.num} 元")
                        holder.setImageResource(R.id.iv_sign_item_icon, R.drawable.charge_icon_sign_award_pack)
                    }
                }
            }
        }
    }

}
