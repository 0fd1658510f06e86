/*
 * Shows a short toast through the Context in BXNCMSKFHJA.CONTEXT, so the caller needs no Activity.
 */
package com.hhrgbxj.qqapsolz

import android.widget.Toast
import com.riduaos.qlakmxs.BXNCMSKFHJA

object ToastUtils {
    fun showShort(message: String) {
        Toast.makeText(BXNCMSKFHJA.CONTEXT, message, Toast.LENGTH_SHORT).show()
    }
}
