/*
 * Builds a fixed AlertDialog with one positive button whose click does nothing beyond the default
 * dismiss; every dismissal, by the button or otherwise, is forwarded to the listener given to
 * setDismissListener, if one was set.
 */
package com.bvncjas.eoaispzx

import android.app.AlertDialog
import android.content.Context

/**
 * The tip shown after the first interstitial.
 */
class TipDialog(context: Context) : AlertDialog(context) {
    interface DismissListener {
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null

    init {
        setTitle("温馨提示")
        setMessage("左滑倒数日事件可以编辑、置顶和删除。")
        setButton(BUTTON_POSITIVE, "知道了") { _, _ -> }
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }
}
