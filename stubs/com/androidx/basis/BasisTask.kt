// Stand-in for the maker's ad SDK (com.androidx.*), which can't be had: its switches are on, there
// is no open-screen wall, and decryption decodes nothing.
package com.androidx.basis

import android.app.Activity
import android.content.Context

object BasisTask {
    const val BASIS_ONE = "basis_one"

    fun isTotalWOnoff(): Boolean = true

    fun isInsideLOnoff(): Boolean = true

    fun exeTaskEventResultBoolen(context: Context?, event: Int): Boolean = true

    fun isInOpen(activity: Activity): Boolean = false

    fun wallOpen(activity: Activity, show: Boolean): Boolean = false

    fun decryption(text: String): String = text

    fun getBasisEntryByPID(pid: String): String = pid

    fun getHarmonyVersion(): String = ""
}
