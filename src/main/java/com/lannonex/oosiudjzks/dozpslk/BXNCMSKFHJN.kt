/*
 * initView wires the back text to finish, and initData fills the name text from the intent's
 * "petName" extra; when the extra is absent, the text shows empty.
 */
package com.lannonex.oosiudjzks.dozpslk

import android.os.Bundle
import android.widget.TextView
import com.lannonex.oosiudjzks.hgudiad.BaseActivity
import com.rh.bus.carhere.R

/**
 * A pet's detail, opened with its name in the extra "petName".
 */
class BXNCMSKFHJN : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_pet_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.pet_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.pet_name).text = intent.getStringExtra("petName")
    }
}
