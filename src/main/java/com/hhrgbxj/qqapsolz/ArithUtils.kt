/*
 * Each double goes through its shortest decimal string before the BigDecimal math, so sub(0.3,
 * 0.1) gives 0.2 rather than 0.19999999999999998.
 */
package com.hhrgbxj.qqapsolz

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic on doubles.
 */
object ArithUtils {
    /** v1 / v2, rounded half up to [scale] decimals. */
    fun div(v1: Double, v2: Double, scale: Int): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()

    fun sub(v1: Double, v2: Double): Double =
        BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
}
