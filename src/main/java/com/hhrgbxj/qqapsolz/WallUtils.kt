package com.hhrgbxj.qqapsolz

import android.content.Context
import android.os.PowerManager
import com.androidx.wall.PlateWallMsg

object WallUtils {
    /** The code that a wall message carries. */
    fun PlateWallMsg.궤(): Int = code

    /** Whether the screen is on and taking input. */
    fun 궤(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
