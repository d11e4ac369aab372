package com.sytatra.duoyou.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.Task
import com.sytatra.duoyou.ui.adapter.ChargeTabOptionAdapter
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecyclerAdapterTest {

    @Test
    fun rowsAreBoundAndItemAndContentClicksAreHandedOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ChargeTabOptionAdapter(null)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // -1 means no click has reached the listener yet.
        var itemClick = -1
        var contentClick = Pair(-1, -1)
        adapter.setOnItemClickListener(object : BaseSimpleRecyclerAdapter.OnItemClickListener<Task> {
            override fun onItemClick(holder: ViewHolder?, position: Int) {
                itemClick = position
            }
        })
        // This listener gets the row's position and the id of the tapped view inside the row.
        adapter.setOnItemContentClickListener { _, position, viewId -> contentClick = Pair(position, viewId) }
        adapter.datas = mutableListOf(
            Task(null, 0, "检测电池", 0, 1, 0, 1, "电池检测", 3, 0, "check_power", 100),
            Task(null, 0, null, 0, 0, 0, 2, "一键加速", 1, 0, "speed_up", 0)
        )
        // Lets the list lay out and bind the new rows; before that
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle()

        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("一键加速", second.findViewById<TextView>(R.id.tv_task_title).text.toString())
        assertEquals("立即加速", second.findViewById<TextView>(R.id.tv_go_to).text.toString())
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's description carries its progress in brackets, as in 检测电池(1/3).
        assertEquals("检测电池(1/3)", first.findViewById<TextView>(R.id.tv_task_desc).text.toString())

        // A tap on tv_go_to goes to the content listener with row 1 and that view's id.
        second.findViewById<TextView>(R.id.tv_go_to).performClick()
        assertEquals(Pair(1, R.id.tv_go_to), contentClick)
        // A tap on the row itself goes to the item listener with its position.
        first.performClick()
        assertEquals(0, itemClick)
    }
}
