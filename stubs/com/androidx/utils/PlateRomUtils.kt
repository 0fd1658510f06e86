// Stand-in for the maker's ad SDK (com.androidx.*): the phone maker check.
package com.androidx.utils

import android.os.Build

object PlateRomUtils {
    fun isHuaWei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
