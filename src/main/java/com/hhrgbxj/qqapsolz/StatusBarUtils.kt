/*
 * Thin wrappers over the ImmersionBar library; darkMode builds a new ImmersionBar setup on each
 * call, and init applies it to the activity's window.
 */
package com.hhrgbxj.qqapsolz

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar helpers.
 */
object StatusBarUtils {
    /** Moves a title bar below the status bar. */
    fun setPaddingSmart(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }

    /** Dark status bar text when [dark] is true, light otherwise. */
    fun darkMode(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
