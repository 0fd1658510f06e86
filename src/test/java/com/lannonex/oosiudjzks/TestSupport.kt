/*
 * Helpers shared by the screen tests: idle drains the main looper, startMain builds the main
 * activity with the warn dialog skipped by default, and openTab clicks a tab and returns its
 * fragment.
 */
package com.lannonex.oosiudjzks

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.hhrgbxj.qqapsolz.SpUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs what the main thread has queued, after moving the clock on by [millis]. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Starts the main screen with the warn dialog already seen, unless [seeWarn] is false. */
fun startMain(seeWarn: Boolean = true): BXNCMSKFHIS {
    if (seeWarn) SpUtils.set("isSeeWarn", true)
    return Robolectric.buildActivity(BXNCMSKFHIS::class.java).setup().get()
}

/** Taps a tab of the main screen and returns the fragment it shows. */
inline fun <reified T : Fragment> BXNCMSKFHIS.openTab(tab: Int): T {
    findViewById<View>(tab).performClick()
    idle()
    // single() throws when the tab's fragment type is attached twice or not at all.
    return supportFragmentManager.fragments.filterIsInstance<T>().single()
}
