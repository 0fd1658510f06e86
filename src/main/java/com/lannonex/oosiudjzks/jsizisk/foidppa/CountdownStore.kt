/*
 * Keeps the countdown events as one JSON array under KEY in SpUtils, and no list is cached between
 * calls. Every change reads the whole list, edits it and writes all of it back. Events are matched
 * by id, so two beans with the same id count as one event.
 */
package com.lannonex.oosiudjzks.jsizisk.foidppa

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hhrgbxj.qqapsolz.SpUtils
import com.lannonex.oosiudjzks.jsizisk.vjjkol.CountdownBean

/**
 * The countdown events in their shown order, kept as JSON in the settings.
 */
object CountdownStore {
    private const val KEY = "countdown_list"

    /**
     * Each read of countdownList parses the stored JSON again, so two reads give two separate
     * lists.
     */
    @get:JvmName("countdownList")
    val countdownList: MutableList<CountdownBean>
        get() = getCountdownList()

    fun getCountdownList(): MutableList<CountdownBean> {
        val json = SpUtils.getString(KEY) ?: return ArrayList()
        // Gson rebuilds an ArrayList of CountdownBean through the TypeToken. When the key is
        // absent, a new empty ArrayList is returned instead.
        return Gson().fromJson(json, object : TypeToken<ArrayList<CountdownBean>>() {}.type)
    }

    private fun save(list: List<CountdownBean>) = SpUtils.set(KEY, Gson().toJson(list))

    /** Replaces the event with the same id, or adds it at the end. */
    fun insertCountdown(countdown: CountdownBean) {
        val list = getCountdownList()
        val index = list.indexOfFirst { it.id == countdown.id }
        if (index >= 0) list[index] = countdown else list.add(countdown)
        save(list)
    }

    fun deleteCountdownList(countdown: CountdownBean) {
        save(getCountdownList().filter { it.id != countdown.id })
    }

    /** Moves the event to the top of the list. */
    fun setTopCountdown(countdown: CountdownBean) {
        val list = getCountdownList()
        // removeAll drops every entry with this id before the insert at index 0, so the moved
        // event appears once, at the top.
        list.removeAll { it.id == countdown.id }
        list.add(0, countdown)
        save(list)
    }
}
