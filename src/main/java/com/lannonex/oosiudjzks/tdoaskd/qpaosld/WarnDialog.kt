/*
 * The warning dialog's positive button gets a new click handler after show, because AlertDialog
 * creates its buttons only at that point, and the stock handler would close the dialog itself. The
 * negative button keeps the stock behaviour, closing the dialog and calling close.
 */
package com.lannonex.oosiudjzks.tdoaskd.qpaosld

import android.app.AlertDialog
import android.content.Context

/**
 * The warning shown at start; sure leaves the dialog open for its listener to dismiss.
 */
class WarnDialog(context: Context) : AlertDialog(context) {
    interface OnSelectQuitListener {
        fun sure()

        fun close()
    }

    private var listener: OnSelectQuitListener? = null

    init {
        setTitle("温馨提示")
        setMessage("本应用的萌宠内容来自网络，仅供娱乐参考。")
        // The empty handler only makes the button exist, so that show can replace its click.
        setButton(BUTTON_POSITIVE, "我知道了") { _, _ -> }
        setButton(BUTTON_NEGATIVE, "关闭") { _, _ -> listener?.close() }
    }

    fun setListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        getButton(BUTTON_POSITIVE).setOnClickListener { listener?.sure() }
    }
}
