/*
 * Binds each stored worry string to the text view of its row and keeps no other state;
 * DustbinFragment lays the rows out with a flexbox manager.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.bus.carhere.R

/**
 * The thrown worries, one tag each, for a flexbox list.
 */
class DustbinAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dustbin) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.dustbin_text, item)
    }
}
