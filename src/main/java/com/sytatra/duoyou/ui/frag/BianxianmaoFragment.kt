/*
 * Shows the charge_frg_tab_bianxianmao layout and, in initView, passes the host activity, the
 * frame_layout container and the iv_loading view to BianxianMaoUtil.loadTabAd.
 */
package com.sytatra.duoyou.ui.frag

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.utils.third_ad.bianxianmao.BianxianMaoUtil

class BianxianmaoFragment : BaseFragment() {
    /**
     * Looked up on first access and then kept for the fragment's lifetime.
     */
    private val mIvLoading by lazy { findViewById<RelativeLayout>(R.id.iv_loading) }

    companion object {
        fun newInstance(): BianxianmaoFragment {
            val args = Bundle()
            val fragment = BianxianmaoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        val view = findViewById<ViewGroup>(R.id.frame_layout)
        BianxianMaoUtil.loadTabAd(activity, view, mIvLoading)
    }

    override fun getLayoutId(): Int = R.layout.charge_frg_tab_bianxianmao
}
