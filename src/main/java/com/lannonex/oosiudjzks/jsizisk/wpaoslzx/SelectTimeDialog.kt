/*
 * Wraps DatePickerDialog so that callers work with months from 1 to 12: the constructor subtracts
 * one before the picker opens, and the listener adds one back. A year of 0, as in an unsaved
 * CountdownBean, makes the picker open on today's date instead.
 */
package com.lannonex.oosiudjzks.jsizisk.wpaoslzx

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Picks a date, starting from the given one or from today when none is set; month runs from 1 to
 * 12.
 */
class SelectTimeDialog private constructor(context: Context, today: Calendar, year: Int, month: Int, day: Int) :
    DatePickerDialog(
        context, null,
        if (year == 0) today.get(Calendar.YEAR) else year,
        if (year == 0) today.get(Calendar.MONTH) else month - 1,
        if (year == 0) today.get(Calendar.DAY_OF_MONTH) else day
    ) {
    interface OnSelectClickListence {
        fun select(year: Int, month: Int, day: Int)
    }

    /**
     * Today's Calendar is taken once, so all three fallback fields come from the same moment.
     */
    constructor(context: Context, year: Int, month: Int, day: Int) :
        this(context, Calendar.getInstance(), year, month, day)

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        setOnDateSetListener { _, year, month, day -> listener.select(year, month + 1, day) }
    }
}
