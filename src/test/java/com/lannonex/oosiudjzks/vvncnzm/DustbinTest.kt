/*
 * Tests the dustbin tab, where each thrown worry adds a ball view, a list row and one to the
 * dustbinCount counter in SpUtils. Each test gets the tab from a freshly started main screen, and
 * click moves the clock 600 ms so delayed work after a tap runs.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hhrgbxj.qqapsolz.SpUtils
import com.lannonex.oosiudjzks.idle
import com.lannonex.oosiudjzks.openTab
import com.lannonex.oosiudjzks.startMain
import com.rh.bus.carhere.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DustbinTest {
    /**
     * The ball views in the order they appear: with two worries thrown, only the first two are
     * visible.
     */
    private val balls = listOf(
        R.id.ipibcjt_qrtawg, R.id.ynltjx_saoqtq_hajimj, R.id.xpyh_hohu, R.id.inyht_nuqt_svmhd, R.id.eecw_rkaan_kugatb,
        R.id.jjsdj_xdizl, R.id.vrjru_wfuoug_qnnfxx, R.id.rbvb_ybhpn_mdibre, R.id.ucqrbs_izgcvih_qflxjz
    )
    /**
     * Built when the test instance is made, so each test starts from a new main screen with the
     * dustbin tab open.
     */
    private val tab: DustbinFragment = startMain().openTab(R.id.vxckat_kroioo_cccucv)

    private fun visible(id: Int) = tab.requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun items() = tab.requireView().findViewById<RecyclerView>(R.id.acvkiy_kstngu_qqglwy).adapter!!.let {
        (it as DustbinAdapter).data.toList()
    }

    private fun click(id: Int) {
        tab.requireView().findViewById<View>(id).performClick()
        idle(600)
    }

    /**
     * Opens the ThrowDialog with the add button, types the worry and confirms it.
     */
    private fun throwAway(worry: String) {
        click(R.id.myvbo_vdasee_vgktef)
        val dialog = ShadowDialog.getLatestDialog() as ThrowDialog
        dialog.findViewById<EditText>(android.R.id.edit).setText(worry)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun throwingTwoWorriesShowsTwoBallsAndBothInTheList() {
        throwAway("考试")
        throwAway("加班")
        assertEquals(2, SpUtils.getInt("dustbinCount"))
        assertEquals(listOf(true, true, false), balls.take(3).map { visible(it) })
        // Once there are worries, kmoy_bqatdne and the list show and the empty view hides.
        assertTrue(visible(R.id.kmoy_bqatdne) && !visible(R.id.hpjigby_pjkzxpd_zisqe) && visible(R.id.acvkiy_kstngu_qqglwy))
        assertEquals(listOf("考试", "加班"), items())
    }

    @Test
    fun theCountStopsAtAThousand() {
        // At 1000, a further throw is refused with a toast and the count stays at 1000.
        SpUtils.setInt("dustbinCount", 1000)
        throwAway("太多了")
        assertEquals("最多支持丢入1000个纸团", ShadowToast.getTextOfLatestToast())
        assertEquals(1000, SpUtils.getInt("dustbinCount"))
    }

    @Test
    fun clearAsksThenEmptiesTheBinAndSaysSo() {
        // Clicking clear on an empty bin opens no dialog, so the latest dialog is still whatever
        // was latest before the click.
        val tip = ShadowDialog.getLatestDialog()
        click(R.id.oiufzu_ptdlm)
        assertSame(tip, ShadowDialog.getLatestDialog())

        throwAway("失眠")
        click(R.id.oiufzu_ptdlm)
        (ShadowDialog.getLatestDialog() as ClearDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the ClearDialog zeroes the count, empties the list, hides every ball, shows
        // the empty view and then shows a ClearedDialog.
        assertEquals(0, SpUtils.getInt("dustbinCount"))
        assertEquals(emptyList<String>(), items())
        assertTrue(balls.none { visible(it) } && visible(R.id.hpjigby_pjkzxpd_zisqe))
        assertTrue(ShadowDialog.getLatestDialog() is ClearedDialog)
    }
}
