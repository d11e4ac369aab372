/*
 * Shows one title per settings option, with a divider line under every row except the last.
 */
package com.sytatra.duoyou.ui.adapter

import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.OptionEntity
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

class SettingOptionAdapter : BaseSimpleRecyclerAdapter<OptionEntity>() {
    override

    fun getLayoutId(): Int {
        return R.layout.charge_lay_options_item
    }

    override fun convert(holder: ViewHolder, t: OptionEntity, position: Int) {
        holder.setText(R.id.tv_title, t.mTitle)
        // Only the last position hides view_line, so the list ends without a trailing divider.
        holder.setVisible(R.id.view_line, position != datas.size - 1)
    }
}
