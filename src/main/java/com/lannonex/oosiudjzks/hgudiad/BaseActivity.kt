/*
 * Subclasses supply a layout id and two hooks. onCreate sets the content view first, so views
 * looked up in initView and initData already exist, and initView always runs before initData.
 */
package com.lannonex.oosiudjzks.hgudiad

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Base screen: shows the layout from setLayoutId, then runs initView and initData.
 */
abstract class BaseActivity : FragmentActivity() {
    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Only initView receives savedInstanceState; initData gets no saved state.
        initView(savedInstanceState)
        initData()
    }
}
