/*
 * Decides the first screen: when the isAgree flag is already set it goes straight to BXNCMSKFHIS.
 * Otherwise a consent dialog that cannot be cancelled either saves the flag and continues, or
 * finishes the activity.
 */
package com.rh.bus.carhere.ui.splash

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.hhrgbxj.qqapsolz.SpUtils
import com.lannonex.oosiudjzks.BXNCMSKFHIS
import com.ryudiz.wojdiuzx.AppUtils

/**
 * The launcher: asks for consent once, then opens the main screen.
 */
class SplashActivityZs : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isAgree()) {
            openMain()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意用户协议与隐私政策后开始使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                SpUtils.set("isAgree", true)
                openMain()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun openMain() {
        startActivity(Intent(this, BXNCMSKFHIS::class.java))
        // finish takes the splash screen off the back stack, so pressing back on the main screen
        // does not return here.
        finish()
    }
}
