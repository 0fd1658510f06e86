/*
 * Asks the PowerManager from the given context on every call; no state is kept between calls.
 */
package com.hhrgbxj.qqapsolz

import android.content.Context
import android.os.PowerManager

object ScreenUtils {
    /** Whether the screen is on and taking input. */
    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
