/*
 * doubleClick replaces the view's click listener with one that forwards to event at most once per
 * 500 ms.
 */
package com.hhrgbxj.qqapsolz

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a second tap on the same view within half a second.
 */
object ClickUtils {
    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, event: OnEvent) {
        // Captured by the lambda, so each doubleClick call keeps its own timestamp; 0 marks that
        // no click has passed yet.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= 500) {
                lastClick = now
                event.onEventClick()
            }
        }
    }
}
