/*
 * A one-button notice shown after the dustbin is emptied; the button only closes it.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.app.AlertDialog
import android.content.Context

/**
 * Says that the dustbin has been cleared.
 */
class ClearedDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage("垃圾桶已清空，烦恼都被丢掉了")
        setButton(BUTTON_POSITIVE, "好的") { _, _ -> }
    }
}
