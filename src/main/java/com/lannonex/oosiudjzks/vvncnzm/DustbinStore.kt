/*
 * Stores the worry strings as a JSON array under KEY. addDustbin reads the whole array, appends
 * one string and writes the result back. clearDustbin writes an empty array, so a later read
 * parses to an empty list instead of taking the absent-key default.
 */
package com.lannonex.oosiudjzks.vvncnzm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hhrgbxj.qqapsolz.SpUtils

/**
 * The worries thrown into the dustbin, kept as JSON in the settings.
 */
object DustbinStore {
    private const val KEY = "dustbin_list"

    fun getDustbinList(): MutableList<String> {
        val json = SpUtils.getString(KEY) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun addDustbin(text: String) {
        SpUtils.set(KEY, Gson().toJson(getDustbinList() + text))
    }

    fun clearDustbin() {
        SpUtils.set(KEY, "[]")
    }
}
