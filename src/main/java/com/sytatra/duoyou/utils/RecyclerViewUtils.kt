package com.sytatra.duoyou.utils

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /**
     * 竖直列表,条目之间加分隔线
     */
    @JvmStatic
    fun setRecyclerViewDividerBgMain(recyclerView: RecyclerView?, context: Context?) {
        if (recyclerView == null || context == null) return
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
}
