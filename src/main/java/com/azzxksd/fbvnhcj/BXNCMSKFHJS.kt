/*
 * Keeps the "isCreateAppWidget" setting in step with whether any instance of this widget exists:
 * onEnabled runs when the first one is placed and onDisabled when the last one is removed.
 */
package com.azzxksd.fbvnhcj

import android.appwidget.AppWidgetProvider
import android.content.Context
import com.hhrgbxj.qqapsolz.SpUtils

/**
 * The memory widget; the main screen fills it while "isCreateAppWidget" is set.
 */
class BXNCMSKFHJS : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
        SpUtils.set("isCreateAppWidget", true)
    }

    override fun onDisabled(context: Context) {
        SpUtils.set("isCreateAppWidget", false)
    }
}
