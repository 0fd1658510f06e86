/*
 * Tests the countdown tab. Events are put straight into CountdownStore before startMain, so the
 * tab lists them when first shown. New or edited events go through the edit activity BXNCMSKFHJM
 * and its dialogs. The next event id comes from the countdown_id counter in SpUtils, which the
 * tests set to match the events they stored. CountdownBean months are 1-based, while Calendar and
 * the date dialog use 0-based months, so the helpers add or subtract one.
 */
package com.lannonex.oosiudjzks.jsizisk

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hhrgbxj.qqapsolz.SpUtils
import com.hhrgbxj.qqapsolz.DateUtils
import com.lannonex.oosiudjzks.BXNCMSKFHIS
import com.lannonex.oosiudjzks.idle
import com.lannonex.oosiudjzks.jsizisk.foidppa.CountdownStore
import com.lannonex.oosiudjzks.jsizisk.vjjkol.CountdownBean
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.IncidentDialog
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.SelectTimeDialog
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.DeleteDialog
import com.lannonex.oosiudjzks.openTab
import com.lannonex.oosiudjzks.startMain
import com.rh.bus.carhere.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    private lateinit var main: BXNCMSKFHIS
    private lateinit var tab: CountdownFragment

    /**
     * Builds an event dated daysFromToday from today; adding to DAY_OF_MONTH rolls over month and
     * year ends.
     */
    private fun event(id: Int, title: String, daysFromToday: Int): CountdownBean {
        val date = Calendar.getInstance()
        date.add(Calendar.DAY_OF_MONTH, daysFromToday)
        return CountdownBean(id, title, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Events are stored before the screen starts so that the first listing includes them.
     */
    private fun openTab(vararg events: CountdownBean) {
        events.forEach { CountdownStore.insertCountdown(it) }
        main = startMain()
        tab = main.openTab(R.id.xuja_tsawwac)
    }

    private fun titles() = tab.countdownListAdapter!!.data.map { it.title }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes the
     * !! fail.
     */
    private fun rowView(position: Int, id: Int): View =
        tab.requireView().findViewById<RecyclerView>(R.id.inpuzhn_yievf_tnolk)
            .findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    /** The edit screen that the tab has just started. */
    private fun editScreen(): BXNCMSKFHJM =
        Robolectric.buildActivity(BXNCMSKFHJM::class.java, shadowOf(main).nextStartedActivity).setup().get()

    private fun BXNCMSKFHJM.fill(title: String, year: Int, month: Int, day: Int) {
        findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).setText(title)
        findViewById<View>(R.id.jtyk_muev_qhjljr).performClick()
        // Opening the date field shows a SelectTimeDialog; updateDate takes a 0-based month, hence
        // month - 1.
        val dialog = ShadowDialog.getLatestDialog() as SelectTimeDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun BXNCMSKFHJM.saveClick() {
        findViewById<View>(R.id.nhdasb_nwrqgnt_kuoqor).performClick()
        // Moves the clock 600 ms so that work the save posts with a delay, such as finishing the
        // screen, runs before the asserts.
        idle(600)
    }

    @Test
    fun newEventGetsTheNextIdItsDateAndKind() {
        // One stored event with id 4 and the counter at 4, so the new event must get id 5.
        openTab(event(4, "旧事", 3))
        SpUtils.set("countdown_id", 4)
        tab.requireView().findViewById<View>(R.id.myvbo_vdasee_vgktef).performClick()
        val edit = editScreen()
        assertEquals("新建事件", edit.findViewById<TextView>(R.id.bxgz_bqlv).text.toString())
        assertEquals("请选择日期", edit.findViewById<TextView>(R.id.jtyk_muev_qhjljr).text.toString())
        edit.fill("生日会", 2030, 5, 20)
        edit.findViewById<View>(R.id.vpmvlm_szxba_qnzrxk).performClick()
        (ShadowDialog.getLatestDialog() as IncidentDialog).findViewById<ListView>(android.R.id.list).performItemClick(null, 1, 0)
        edit.saveClick()

        assertTrue(edit.isFinishing)
        val saved = CountdownStore.getCountdownList().last()
        // The month chosen as 5 is stored as 5, not the 0-based 4.
        assertEquals(listOf(5, 2030, 5, 20), listOf(saved.id, saved.mYear, saved.mMonth, saved.mDay))
        assertEquals(listOf("生日会", "生日"), listOf(saved.title, saved.mIncident))
    }

    @Test
    fun saveRefusesABlankTitleOrNoDate() {
        openTab()
        tab.requireView().findViewById<View>(R.id.myvbo_vdasee_vgktef).performClick()
        val edit = editScreen()
        // A title made only of spaces is refused like an empty one.
        edit.findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).setText("   ")
        edit.saveClick()
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).setText("考试")
        edit.saveClick()
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast())
        // Neither refused save reached the store.
        assertTrue(CountdownStore.getCountdownList().isEmpty())
    }

    @Test
    fun listShowsStoredOrderAndCountsDownToTheNearestFutureEvent() {
        openTab()
        // With no events, the empty view is shown.
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.yorfnob_blibo_oormd).visibility)

        val near = event(2, "近", 2)
        // Stored in the order past, far, near; the list keeps that order instead of sorting by
        // date.
        listOf(event(1, "过去", -3), event(3, "远", 10), near).forEach { CountdownStore.insertCountdown(it) }
        tab.getCountdownList()
        idle()
        assertEquals(listOf("过去", "远", "近"), titles())
        // Row 2 is two days ahead and row 0 three days back, and each row shows its own day count.
        assertEquals("还有2天", (rowView(2, R.id.countdown_days) as TextView).text.toString())
        assertEquals("已过3天", (rowView(0, R.id.countdown_days) as TextView).text.toString())
        // The header picks the nearest future event, not the far one or the past one, and writes
        // its date with two spaces before the weekday.
        assertEquals(
            "${near.mYear}.${near.mMonth}.${near.mDay}  " + DateUtils.getWeek(near.mYear, near.mMonth, near.mDay),
            tab.requireView().findViewById<TextView>(R.id.hxloxo_xcpha).text.toString()
        )
        val countdown = tab.requireView().findViewById<TextView>(R.id.cefeax_gihxb_vjfe)
        val before = countdown.text.toString()
        // The count to a date two calendar days ahead must have a day part of 1, which holds while
        // fewer than 48 hours remain; the first argument prints the text if the check fails.
        assertTrue(before, before.startsWith("1天"))
        // Moving the looper clock one second must change the text, so the countdown ticks on the
        // main looper.
        idle(1000)
        assertNotEquals(before, countdown.text.toString())

        CountdownStore.deleteCountdownList(near)
        // A new bean with the same fields still removes the stored event, so deletion does not
        // need the same object.
        CountdownStore.deleteCountdownList(event(3, "远", 10))
        tab.getCountdownList()
        // With only a past event left, the header area for the next event is hidden.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.djsl_fkfqdb_zncv).visibility)
    }

    @Test
    fun weekdaysRunFromSundayToSaturday() {
        // 1 January 2024 was a Monday, and 28 and 29 December 2024 were a Saturday and a Sunday.
        assertEquals("星期一", DateUtils.getWeek(2024, 1, 1))
        assertEquals("星期日", DateUtils.getWeek(2024, 12, 29))
        assertEquals("星期六", DateUtils.getWeek(2024, 12, 28))
    }

    @Test
    fun editUpdatesTheEventInPlaceAndKeepsTheNextId() {
        openTab(event(1, "甲", 5), event(2, "乙", 6))
        // The counter matches the two stored ids, so editing must not move it, and the next new
        // event gets 3.
        SpUtils.set("countdown_id", 2)
        // Row 0's edit button opens the edit screen already filled with that event.
        rowView(0, R.id.judnb_mbwelad_yccswp).performClick()
        val edit = editScreen()
        assertEquals("甲", edit.findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).text.toString())
        edit.findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).setText("甲改")
        edit.saveClick()
        // The edited event keeps its place in the list and its id.
        assertEquals(listOf("甲改", "乙"), CountdownStore.getCountdownList().map { it.title })

        tab.requireView().findViewById<View>(R.id.myvbo_vdasee_vgktef).performClick()
        val create = editScreen()
        create.fill("丙", 2031, 1, 1)
        create.saveClick()
        assertEquals(listOf(1, 2, 3), CountdownStore.getCountdownList().map { it.id })
    }

    @Test
    fun deleteAsksThenRemovesTheRow() {
        openTab(event(1, "甲", 5), event(2, "乙", 6))
        // Row 0's delete button asks with a DeleteDialog; confirming removes the row from both the
        // adapter and the store.
        rowView(0, R.id.gmsvqw_ssmxez).performClick()
        (ShadowDialog.getLatestDialog() as DeleteDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("乙"), titles())
        assertEquals(listOf("乙"), CountdownStore.getCountdownList().map { it.title })
    }

    @Test
    fun pinMovesTheRowToTheTop() {
        openTab(event(1, "甲", 5), event(2, "乙", 6))
        // Pinning row 1 puts it first in the adapter.
        rowView(1, R.id.txtotz_rsvcwx).performClick()
        assertEquals(listOf("乙", "甲"), titles())
    }
}
