/*
 * Shows the kinds from the resource array as a single-choice list with the current kind checked.
 * Tapping any row passes that kind string to the listener and closes the dialog, so no confirm
 * button is needed.
 */
package com.lannonex.oosiudjzks.jsizisk.wpaoslzx

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.rh.bus.carhere.R

/**
 * Picks an event's kind from the list R.array.incident_kinds.
 */
class IncidentDialog(context: Context, incident: String) : AlertDialog(context) {
    interface OnSelectQuitListener {
        fun sure(incident: String)
    }

    private var listener: OnSelectQuitListener? = null

    init {
        val kinds = context.resources.getStringArray(R.array.incident_kinds)
        setTitle("选择分类")
        setView(ListView(context).apply {
            id = android.R.id.list
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, kinds)
            // If incident is not in the array, indexOf gives -1 and no listed row shows as
            // checked.
            setItemChecked(kinds.indexOf(incident), true)
            setOnItemClickListener { _, _, position, _ ->
                listener?.sure(kinds[position])
                dismiss()
            }
        })
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }
}
