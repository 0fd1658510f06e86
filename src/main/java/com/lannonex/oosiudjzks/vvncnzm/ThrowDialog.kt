/*
 * A text-entry dialog whose confirm handler first appends the typed text to DustbinStore and then
 * calls sure, so the listener already sees the larger list. Empty input is saved as an empty
 * string, and cancel writes nothing.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/**
 * Asks what to throw away; its confirm adds that worry to the dustbin, then calls sure.
 */
class ThrowDialog(context: Context) : AlertDialog(context) {
    interface OnClickListener {
        fun sure()
    }

    private var listener: OnClickListener? = null

    init {
        val input = EditText(context)
        input.id = android.R.id.edit
        input.hint = "写下你的烦恼"
        setTitle("丢烦恼")
        setView(input)
        setButton(BUTTON_POSITIVE, "丢掉") { _, _ ->
            DustbinStore.addDustbin(input.text.toString())
            listener?.sure()
        }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnSure(listener: OnClickListener) {
        this.listener = listener
    }
}
