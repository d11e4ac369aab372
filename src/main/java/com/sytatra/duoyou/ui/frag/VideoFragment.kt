/*
 * Provides a fragment whose only behaviour is the charge_frg_tab_video layout. newInstance
 * attaches an empty argument Bundle before returning it.
 */
package com.sytatra.duoyou.ui.frag

import android.os.Bundle
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseFragment

class VideoFragment : BaseFragment() {
    companion object {
        fun newInstance(): VideoFragment {
            val args = Bundle()
            val fragment = VideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.charge_frg_tab_video
}
