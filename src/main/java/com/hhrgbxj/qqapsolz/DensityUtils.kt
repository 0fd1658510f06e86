/*
 * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5.
 */
package com.hhrgbxj.qqapsolz

import com.riduaos.qlakmxs.BXNCMSKFHJA

object DensityUtils {
    fun dp2px(dp: Float): Int = (dp * BXNCMSKFHJA.CONTEXT.resources.displayMetrics.density + 0.5f).toInt()
}
