/*
 * Lists installed apps, one row each, with the icon loaded through GlideUtils and the app name
 * shown as the title.
 */
package com.sytatra.duoyou.ui.adapter

import com.blankj.utilcode.util.AppUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.utils.glide.GlideUtils
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

class OnceSpeedAppsAdapter : BaseSimpleRecyclerAdapter<AppUtils.AppInfo>() {
    override fun getLayoutId(): Int {
        return R.layout.charge_lay_item_once_speed
    }

    override fun convert(holder: ViewHolder, t: AppUtils.AppInfo, position: Int) {
        GlideUtils.loadImage(holder.context, t.icon, holder.getImageView(R.id.iv_task_icon))
        holder.setText(R.id.tv_task_title, t.name)
    }
}
