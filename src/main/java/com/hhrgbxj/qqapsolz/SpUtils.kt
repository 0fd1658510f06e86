/*
 * Every call reopens the "config" SharedPreferences through BXNCMSKFHJA.CONTEXT, so that context
 * must be set before first use. Writes go through apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.hhrgbxj.qqapsolz

import android.content.Context
import com.riduaos.qlakmxs.BXNCMSKFHJA

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object SpUtils {
    private val preferences
        get() = BXNCMSKFHJA.CONTEXT.getSharedPreferences("config", Context.MODE_PRIVATE)

    fun set(key: String, value: Any) {
        preferences.edit().apply {
            // Any value other than a Boolean or an Int is stored as its toString, so a Long or a
            // Float can be read back only through getString.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    fun setInt(key: String, value: Int) = set(key, value)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)
}
