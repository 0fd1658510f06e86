package com.lannonex.oosiudjzks.tdoaskd

import android.widget.RelativeLayout
import com.hhrgbxj.qqapsolz.BXNCMSKFHQA
import com.lannonex.oosiudjzks.hgudiad.BXNCMSKFHMY
import com.rh.bus.carhere.R

/**
 * The home tab.
 */
class BXNCMSKFHND : BXNCMSKFHMY() {
    override fun setLayoutResId(): Int = R.layout.fragment_home

    override fun initView() {
        BXNCMSKFHQA.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.kqadiq_braius_lgsdeh))
    }

    override fun initData() {
    }
}
