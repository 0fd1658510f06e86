/*
 * Binds each CountdownBean to a swipe row showing its title, its date with its kind, and a day
 * count from daysLeft, worded as days to go, today, or days past. binderHelper keys every row by
 * the event id, so a row's open or closed swipe state follows its event when views are recycled.
 * The three ids registered in init reach whoever listens for child clicks on this adapter.
 */
package com.lannonex.oosiudjzks.jsizisk.ufhzjsa

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.lannonex.oosiudjzks.jsizisk.vjjkol.CountdownBean
import com.rh.bus.carhere.R
import java.util.Calendar
import kotlin.math.roundToLong

/**
 * The countdown rows; each is a swipe row whose edit, pin and delete actions are child clicks.
 */
class CountdownAdapter : BaseQuickAdapter<CountdownBean, BaseViewHolder>(R.layout.item_countdown) {
    val binderHelper = ViewBinderHelper()

    init {
        addChildClickViewIds(R.id.judnb_mbwelad_yccswp, R.id.txtotz_rsvcwx, R.id.gmsvqw_ssmxez)
    }

    override fun convert(holder: BaseViewHolder, item: CountdownBean) {
        binderHelper.bind(holder.getView(R.id.countdown_swipe), item.id.toString())
        val days = daysLeft(item)
        holder.setText(R.id.countdown_title, item.title)
            .setText(R.id.countdown_date, "${item.mYear}.${item.mMonth}.${item.mDay}  ${item.mIncident}")
            .setText(R.id.countdown_days, if (days > 0) "还有${days}天" else if (days == 0L) "就是今天" else "已过${-days}天")
    }

    companion object {
        /** Whole days from today to the event's date; negative once it has passed. */
        fun daysLeft(item: CountdownBean): Long {
            val today = Calendar.getInstance()
            val date = Calendar.getInstance()
            date.clear()
            // Calendar months start at 0, so mMonth, which runs from 1 to 12, is shifted down by
            // one.
            date.set(item.mYear, item.mMonth - 1, item.mDay)
            // Resetting today to midnight makes an event dated today count as 0, not as part of a
            // day.
            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
            today.set(Calendar.MILLISECOND, 0)
            // Both times are local midnights, and rounding absorbs an hour gained or lost across a
            // daylight-saving change; for example, 23 hours gives 1 day.
            return ((date.timeInMillis - today.timeInMillis) / 86400000.0).roundToLong()
        }
    }
}
