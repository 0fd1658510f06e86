/*
 * Holds a weekday helper and a connectivity check that uses the Context in BXNCMSKFHJA.CONTEXT.
 */
package com.hhrgbxj.qqapsolz

import android.content.Context
import android.net.ConnectivityManager
import com.riduaos.qlakmxs.BXNCMSKFHJA
import java.util.Calendar

object DateUtils {
    /** The weekday of a date, month 1 to 12, as "星期一" to "星期日". */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // clear resets every field, so only the year, month and day set next decide the weekday.
        calendar.clear()
        calendar.set(year, month - 1, day)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // seven-character string, which starts with Sunday.
        return "星期" + "日一二三四五六"[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}

@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = BXNCMSKFHJA.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the info is null, which gives false.
    return manager.activeNetworkInfo?.isConnected == true
}
