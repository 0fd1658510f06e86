/*
 * A confirm dialog shown before the dustbin is emptied; only the positive button reaches the
 * listener's sure, which DustbinFragment uses to reset the count and the list.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.app.AlertDialog
import android.content.Context

/**
 * Asks before the dustbin is cleared.
 */
class ClearDialog(context: Context) : AlertDialog(context) {
    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    init {
        setMessage("确定清空垃圾桶吗？")
        setButton(BUTTON_POSITIVE, "清空") { _, _ -> listener?.sure() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }
}
