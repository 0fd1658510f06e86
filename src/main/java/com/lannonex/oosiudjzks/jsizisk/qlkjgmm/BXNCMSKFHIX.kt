/*
 * A TextView that counts down to an end time on SystemClock.elapsedRealtime, which keeps running
 * through deep sleep and ignores changes to the wall clock; setCDownDuration sets that end time
 * and starts a tick that repeats every second until it reaches zero or the view is detached.
 */
package com.lannonex.oosiudjzks.jsizisk.qlkjgmm

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.TextView

/**
 * Shows the time left as days, hours, minutes and seconds, counting down each second.
 */
class BXNCMSKFHIX(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var end = 0L
    private val tick = object : Runnable {
        override fun run() {
            // Example: 90061000 ms left is 90061 s, shown as 1天1时1分1秒.
            val left = maxOf(0L, end - SystemClock.elapsedRealtime()) / 1000
            text = "${left / 86400}天${left / 3600 % 24}时${left / 60 % 60}分${left % 60}秒"
            if (left > 0) postDelayed(this, 1000)
        }
    }

    fun setCDownDuration(millis: Long) {
        // The pending tick is removed first so that a second call does not start a second loop.
        removeCallbacks(tick)
        end = SystemClock.elapsedRealtime() + millis
        tick.run()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(tick)
    }
}
