/*
 * The home tab's fragment; setting up its view only pads the top bar below the status bar, and
 * initData loads nothing.
 */
package com.lannonex.oosiudjzks.tdoaskd

import android.widget.RelativeLayout
import com.hhrgbxj.qqapsolz.StatusBarUtils
import com.lannonex.oosiudjzks.hgudiad.BaseFragment
import com.rh.bus.carhere.R

/**
 * The home tab.
 */
class HomeFragment : BaseFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_home

    override fun initView() {
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.kqadiq_braius_lgsdeh))
    }

    override fun initData() {
    }
}
