/*
 * Small helpers: flags read from SpUtils, device memory and storage sizes, and ad wrappers. Every
 * ad entry point ends in showAd or loadNative. These check two remote switches and either skip the
 * ad or load it with the entry found through getBasisEntryByPID. The callers' blocks run either at
 * once or when the ad closes.
 */
package com.ryudiz.wojdiuzx

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.view.ViewGroup
import com.androidx.basis.BasisTask.BASIS_ONE
import com.androidx.basis.BasisTask.decryption
import com.androidx.basis.BasisTask.getBasisEntryByPID
import com.androidx.basis.BasisTask.isInsideLOnoff
import com.androidx.basis.BasisTask.isTotalWOnoff
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.azzxksd.fbvnhcj.BXNCMSKFHJS
import com.hhrgbxj.qqapsolz.SpUtils
import com.riduaos.qlakmxs.BXNCMSKFHJA
import kotlin.math.ceil

object AppUtils {
    /** Whether the user has accepted the consent on the splash screen. */
    fun isAgree(): Boolean = SpUtils.getBoolean("isAgree")
}

/** Asks the launcher to pin the widget while none has been added. */
fun createAppWidget(activity: Activity) {
    // Once isCreateAppWidget is true, no pin request is made.
    if (SpUtils.getBoolean("isCreateAppWidget")) {
        return
    }
    val manager = AppWidgetManager.getInstance(activity)
    // On a launcher that cannot pin widgets, nothing is requested.
    if (manager.isRequestPinAppWidgetSupported) {
        manager.requestPinAppWidget(ComponentName(activity, BXNCMSKFHJS::class.java), null, null)
    }
}

/**
 * Fills a new MemoryInfo from ActivityManager and returns it.
 */
private fun memoryInfo(context: Context) = ActivityManager.MemoryInfo().also {
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
}

/**
 * Statistics for the data partition, where the app's internal storage lives.
 */
private fun dataStat() = StatFs(Environment.getDataDirectory().path)

/** Bytes as whole gigabytes, rounded up, with "GB" behind. */
private fun gigabytes(bytes: Long) = "${ceil(getUnitValue(bytes, 1024f)).toInt()}GB"

/**
 * Example: 8000000000 bytes divided by 1024 three times is about 7.45, which rounds up to 8GB.
 */
fun getTotalRam(): String? = gigabytes(memoryInfo(BXNCMSKFHJA.CONTEXT).totalMem)

/**
 * Returns raw bytes, unlike the rounded text from getTotalRam.
 */
fun getSystemAvaialbeMemorySize(context: Context): Long = memoryInfo(context).availMem

fun getTotalInternalMemorySize(): String? = gigabytes(dataStat().totalBytes)

fun getAvailableInternalMemorySize(): Long = dataStat().availableBytes

/** Bytes in gigabytes, where [unit] is the step between bytes, kilobytes, megabytes and gigabytes. */
fun getUnitValue(size: Long, unit: Float): Double = size / unit.toDouble() / unit / unit

/** Runs [done] once the ad has closed, or at once while ads are off. */
private fun Activity.showAd(done: () -> Unit) {
    // If either switch is off, the ad is skipped and done runs straight away on the caller's
    // thread.
    if (!isTotalWOnoff() || !isInsideLOnoff()) {
        done()
        return
    }
    // After this point, done runs only from the onClose of this callback.
    LuckWork.loadV(this, getBasisEntryByPID(decryption(BASIS_ONE)), true, object : ResourceCallback() {
        override fun onClose() {
            done()
        }
    })
}

/**
 * loadInter, loadFull and loadReward all call the same showAd, so they differ only in name. The
 * JvmName forms give the extension versions separate names on the JVM.
 */
fun loadInter(activity: Activity, done: () -> Unit) = activity.showAd(done)

@JvmName("loadInterOn")
fun Activity.loadInter(done: () -> Unit) = showAd(done)

fun loadFull(activity: Activity, done: () -> Unit) = activity.showAd(done)

@JvmName("loadFullOn")
fun Activity.loadFull(done: () -> Unit) = showAd(done)

fun loadReward(activity: Activity, done: () -> Unit) = activity.showAd(done)

/**
 * index is passed on to loadN unchanged; with either switch off, the container is left as it was.
 */
fun loadNative(activity: Activity, container: ViewGroup, index: Int = 0) {
    if (isTotalWOnoff() && isInsideLOnoff()) {
        LuckWork.loadN(activity, getBasisEntryByPID(decryption(BASIS_ONE)), container, index)
    }
}

@JvmName("loadNativeOn")
fun Activity.loadNative(container: ViewGroup) = loadNative(this, container)
