/*
 * Stores the application object in CONTEXT at startup, so that code without a Context of its own,
 * such as getTotalRam, can still reach one. The notification method posts a single auto-cancelling
 * message that reopens the app through the splash screen.
 */
package com.riduaos.qlakmxs

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.rh.bus.carhere.R
import com.rh.bus.carhere.ui.splash.SplashActivityZs

class BXNCMSKFHJA : Application() {
    companion object {
        /**
         * lateinit, so reading CONTEXT before onCreate has run throws.
         */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
    }

    /** Posts the notification that opens the app. */
    fun showwNewNotify() {
        val manager = getSystemService(NotificationManager::class.java)
        // The channel is created on every post, and its id must match the channel id given to
        // Notification.Builder below.
        manager.createNotificationChannel(
            NotificationChannel("news", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = PendingIntent.getActivity(
            this, 1, Intent(this, SplashActivityZs::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = Notification.Builder(this, "news")
            .setSmallIcon(R.mipmap.rwkuu_jpufrsu)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("看看今天离重要的日子还有几天")
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
        // Id 1 is reused on every post, so a new notification replaces the previous one instead of
        // adding another.
        manager.notify(1, notification)
    }
}
