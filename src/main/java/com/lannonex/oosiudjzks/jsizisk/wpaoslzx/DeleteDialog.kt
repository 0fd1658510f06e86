/*
 * A yes/no dialog whose delete button calls the listener's delete; the cancel button only closes
 * it, and with no listener set, delete just closes it too.
 */
package com.lannonex.oosiudjzks.jsizisk.wpaoslzx

import android.app.AlertDialog
import android.content.Context

/**
 * Asks before an event is deleted.
 */
class DeleteDialog(context: Context) : AlertDialog(context) {
    interface OnSelectClickListence {
        fun delete()
    }

    private var listener: OnSelectClickListence? = null

    init {
        setMessage("确定删除这个事件吗？")
        setButton(BUTTON_POSITIVE, "删除") { _, _ -> listener?.delete() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }
}
