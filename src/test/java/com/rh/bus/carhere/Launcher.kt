/*
 * Follows the splash's own start intent to whichever activity it names and draws that activity's
 * window to a PNG; native graphics mode makes the drawing produce real pixels.
 */
package com.rh.bus.carhere

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.rh.bus.carhere.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Starts the app as the phone would: the launcher activity, its consent accepted, then the screen it
 * opens, saved as target/main-screen.png. Kept out of the test run; the README says how to start it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work queued by accepting consent, so the splash has started its next activity
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(splash).nextStartedActivity
        // The activity class is loaded by name from the intent, so this works for whatever screen
        // the splash opens; asSubclass throws if that class is not an Activity.
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent)
            .setup().get()
        // Lets posted layout and loading finish so the drawn screen is complete.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // folder does not exist.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${main.javaClass.name}; its screen is in target/main-screen.png")
    }
}
