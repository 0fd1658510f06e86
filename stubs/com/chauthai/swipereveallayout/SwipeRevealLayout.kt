// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry here serves:
// the last child lies over the first, and a swipe to the left reveals the first.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Open and close take no argument and jump at once, unlike the library's, which take a flag to
 * animate the slide.
 */
class SwipeRevealLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startX = 0f
    private val mainView get() = getChildAt(childCount - 1)
    private val revealWidth get() = getChildAt(0).width.toFloat()

    fun open() {
        mainView.translationX = -revealWidth
    }

    fun close() {
        mainView.translationX = 0f
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            startX = mainView.translationX
        }
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE ->
                mainView.translationX = (startX + event.x - downX).coerceIn(-revealWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (mainView.translationX < -revealWidth / 2) open() else close()
        }
        return true
    }
}
