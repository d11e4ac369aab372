/*
 * Shows the settings options in a list and maps a tapped option's id to an action: opening one of
 * two protocol pages or running an update check.
 */
package com.sytatra.duoyou.ui.act

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseCompatActivity
import com.sytatra.duoyou.entity.OptionEntity
import com.sytatra.duoyou.ui.adapter.SettingOptionAdapter
import com.sytatra.duoyou.utils.BuglyUtils
import com.sytatra.duoyou.view.recyclerview.BaseSimpleRecyclerAdapter
import com.sytatra.duoyou.view.recyclerview.ViewHolder

/**
 * @desc 设置
 */
class SettingActivity : BaseCompatActivity() {

    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    /**
     * Created with the activity rather than lazily, so initView and initListener share one
     * instance.
     */
    private val optionAdapter = SettingOptionAdapter()

    override fun getLayoutId() = R.layout.charge_act_setting

    override fun title() = "设置"

    override fun initView() {
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = optionAdapter
        }
        // The option list comes from OptionEntity and is set once; its ids drive the click
        // handling below.
        optionAdapter.setDatas(OptionEntity.getSettingOptions())
    }

    override fun initListener() {
        optionAdapter.setOnItemClickListener(object : BaseSimpleRecyclerAdapter.OnItemClickListener<OptionEntity> {
            override fun onItemClick(holder: ViewHolder?, position: Int) {
                // 1: 用户服务协议, 2: 隐私协议, 3: 检查更新
                when (optionAdapter.datas[position].mId) {
                    1 -> WebViewActivity.launchUserServiceProtocol(this@SettingActivity)
                    2 -> WebViewActivity.launchPrivateProtocol(this@SettingActivity)
                    3 -> BuglyUtils.checkUpdate(true)
                }
            }
        })
    }
}
