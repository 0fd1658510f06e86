package com.lannonex.oosiudjzks.vvncnzm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hhrgbxj.qqapsolz.BXNCMSKFHPB

/**
 * The worries thrown into the dustbin, kept as JSON in the settings.
 */
object BXNCMSKFHOI {
    private const val KEY = "dustbin_list"

    fun getDustbinList(): MutableList<String> {
        val json = BXNCMSKFHPB.getString(KEY) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun addDustbin(text: String) {
        BXNCMSKFHPB.set(KEY, Gson().toJson(getDustbinList() + text))
    }

    fun clearDustbin() {
        BXNCMSKFHPB.set(KEY, "[]")
    }
}
