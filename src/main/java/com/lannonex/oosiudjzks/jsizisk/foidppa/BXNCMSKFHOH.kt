package com.lannonex.oosiudjzks.jsizisk.foidppa

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hhrgbxj.qqapsolz.BXNCMSKFHPB
import com.lannonex.oosiudjzks.jsizisk.vjjkol.BXNCMSKFHOD

/**
 * The countdown events in their shown order, kept as JSON in the settings.
 */
object BXNCMSKFHOH {
    private const val KEY = "countdown_list"

    @get:JvmName("countdownList")
    val countdownList: MutableList<BXNCMSKFHOD>
        get() = getCountdownList()

    fun getCountdownList(): MutableList<BXNCMSKFHOD> {
        val json = BXNCMSKFHPB.getString(KEY) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<BXNCMSKFHOD>>() {}.type)
    }

    private fun save(list: List<BXNCMSKFHOD>) = BXNCMSKFHPB.set(KEY, Gson().toJson(list))

    /** Replaces the event with the same id, or adds it at the end. */
    fun insertCountdown(countdown: BXNCMSKFHOD) {
        val list = getCountdownList()
        val index = list.indexOfFirst { it.id == countdown.id }
        if (index >= 0) list[index] = countdown else list.add(countdown)
        save(list)
    }

    fun deleteCountdownList(countdown: BXNCMSKFHOD) {
        save(getCountdownList().filter { it.id != countdown.id })
    }

    /** Moves the event to the top of the list. */
    fun setTopCountdown(countdown: BXNCMSKFHOD) {
        val list = getCountdownList()
        list.removeAll { it.id == countdown.id }
        list.add(0, countdown)
        save(list)
    }
}
