/*
 * Robolectric tests that drive the main activity BXNCMSKFHIS and what surrounds it: the splash
 * consent, the four bottom tabs, back-to-exit, the start-up dialogs, a wall message on EventBus,
 * the home-screen widget, the notification and ArithUtils rounding. Most tests build the screen
 * through startMain, which first sets the isSeeWarn flag in SpUtils so the warn dialog stays away.
 * They then click views and call idle, so fragment transactions and posted work queued on the main
 * looper run before the asserts. SpUtils flags and system-service shadows are set before the
 * activity is built, because the screen reads them while it starts.
 */
package com.lannonex.oosiudjzks

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.androidx.wall.PlateWallMsg
import com.azzxksd.fbvnhcj.BXNCMSKFHJS
import com.bvncjas.eoaispzx.TipDialog
import com.hhrgbxj.qqapsolz.SpUtils
import com.hhrgbxj.qqapsolz.ArithUtils
import com.lannonex.oosiudjzks.dozpslk.PetFragment
import com.lannonex.oosiudjzks.hgudiad.BaseFragment
import com.lannonex.oosiudjzks.jsizisk.CountdownFragment
import com.lannonex.oosiudjzks.tdoaskd.HomeFragment
import com.lannonex.oosiudjzks.tdoaskd.qpaosld.WarnDialog
import com.lannonex.oosiudjzks.vvncnzm.DustbinFragment
import com.rh.bus.carhere.R
import com.rh.bus.carhere.ui.splash.SplashActivityZs
import com.riduaos.qlakmxs.BXNCMSKFHJA
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The cast throws ClassCastException unless the test application is a BXNCMSKFHJA, so every
     * test here depends on that being the manifest's application class.
     */
    private val app: BXNCMSKFHJA = RuntimeEnvironment.getApplication() as BXNCMSKFHJA

    @Test
    fun startAsksConsentOnceThenShowsHomeTab() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // Accepting the consent dialog is what makes the splash start its next activity, whose
        // intent is then read back from the splash's shadow and used to build the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val main = Robolectric.buildActivity(BXNCMSKFHIS::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertTrue(main.findViewById<View>(R.id.vvqzvww_ruxh).isSelected)
        // single() fails if more than one tab fragment is attached, so at start only the home
        // tab's fragment has been created.
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().single() is HomeFragment)

        // A second splash launch shows no dialog, goes straight to BXNCMSKFHIS and finishes
        // itself, which shows the first acceptance is kept.
        val again = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertEquals(BXNCMSKFHIS::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun eachTabShowsItsFragmentAndHighlightsOnlyItself() {
        val main = startMain()
        // Each row holds, in tab order, the clickable tab view, its label, its icon view, the icon
        // expected when selected and the one expected otherwise; rows match the fragment classes
        // below by index.
        val tabs = listOf(
            listOf(R.id.vvqzvww_ruxh, R.id.dmbuzpq_xqwace, R.id.paytux_ffnt_cgehg, R.mipmap.rwkuu_jpufrsu, R.mipmap.hbxgfi_vyfndh_tzph),
            listOf(R.id.xuja_tsawwac, R.id.rwxc_qbik, R.id.lkawa_xpfmawv, R.mipmap.luzh_sbzxta_xwaqtv, R.mipmap.pgwsad_qmmbrq_zgpvew),
            listOf(R.id.tpbj_sypb, R.id.tcos_bghxbdw, R.id.muyzssx_dmckac_dijgym, R.mipmap.rhxf_fxkk_avwdyr, R.mipmap.vqgxmyp_whjs),
            listOf(R.id.vxckat_kroioo_cccucv, R.id.vddsj_zonvk, R.id.etqea_irwz_uuxplxm, R.mipmap.pfbje_zgfwmu_ttcour, R.mipmap.brpor_lxlcc_qjcqif)
        )
        val fragments = listOf(HomeFragment::class.java, CountdownFragment::class.java, PetFragment::class.java, DustbinFragment::class.java)
        // Visits every tab, returns to home, then clicks home again, so a click on the tab already
        // selected must still leave only its own fragment visible.
        for (chosen in listOf(1, 2, 3, 0, 0)) {
            main.findViewById<View>(tabs[chosen][0]).performClick()
            idle()
            // Tabs that are not chosen stay attached but hidden, so only fragments that are not
            // hidden count as shown.
            val shown = main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().filter { !it.isHidden }
            assertEquals(listOf(fragments[chosen]), shown.map { it.javaClass })
            for ((index, tab) in tabs.withIndex()) {
                val selected = index == chosen
                assertEquals(selected, main.findViewById<View>(tab[0]).isSelected)
                assertEquals(
                    app.getColor(if (selected) R.color.ibyh_ainn_sjcm else R.color.eltg_gskq_nnan),
                    main.findViewById<TextView>(tab[1]).currentTextColor
                )
                val icon = main.findViewById<ImageView>(tab[2]).drawable
                // createdFromResId names the resource the drawable was loaded from, which tells
                // the selected icon from the unselected one.
                assertEquals(if (selected) tab[3] else tab[4], shadowOf(icon).createdFromResId)
            }
        }
        // Four fragments after five clicks means each tab's fragment is created once and
        // afterwards only shown or hidden.
        assertEquals(4, main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().size)
    }

    @Test
    fun recreatedScreenReusesItsRestoredTabsAndShowsHome() {
        // Set by hand because this test builds the activity directly instead of through startMain.
        SpUtils.set("isSeeWarn", true)
        val controller = Robolectric.buildActivity(BXNCMSKFHIS::class.java).setup()
        controller.get().openTab<CountdownFragment>(R.id.xuja_tsawwac)
        // recreate rebuilds the activity and the fragment manager restores both tab fragments, yet
        // the new screen shows only home.
        val main = controller.recreate().get()
        idle()
        val tabs = { main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>() }
        assertEquals(listOf(HomeFragment::class.java), tabs().filter { !it.isHidden }.map { it.javaClass })
        main.openTab<CountdownFragment>(R.id.xuja_tsawwac)
        // Two fragments, not three, means reopening the countdown tab reuses the restored fragment
        // instead of adding another.
        assertEquals(2, tabs().size)
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishes() {
        val main = startMain()
        main.onBackPressed()
        // The first press only shows this toast and leaves the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The screen reads the wall clock, which Robolectric does not move.
        Thread.sleep(2100)
        // More than two seconds have passed, so this press counts as a first press again and the
        // screen stays open; the next one, right after it, closes the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun resumeShowsTipAfterInterstitialAndItsDismissLoadsWithoutASecondTip() {
        // With isFirst set, setup shows a TipDialog.
        SpUtils.set("isFirst", true)
        val controller = Robolectric.buildActivity(BXNCMSKFHIS::class.java).setup()
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is TipDialog && tip.isShowing)
        tip.dismiss()
        idle()
        // Dismissing the tip opens no further dialog, so the latest one shown is still the tip.
        assertSame(tip, ShadowDialog.getLatestDialog())
        assertFalse(controller.get().isClose)
        assertTrue(SpUtils.getBoolean("isFirst"))
        // isFirst survives the dismiss and is cleared only by the next pause and resume.
        controller.pause().resume()
        assertFalse(SpUtils.getBoolean("isFirst"))
    }

    @Test
    fun warnDialogCloseShowsItAgainAndSureSavesTheFlag() {
        // seeWarn false leaves isSeeWarn unset, so the WarnDialog appears.
        startMain(seeWarn = false)
        val warn = ShadowDialog.getShownDialogs().filterIsInstance<WarnDialog>().single()
        // The negative button closes the dialog without writing isSeeWarn, so the next start asks
        // again.
        warn.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(warn.isShowing || SpUtils.getBoolean("isSeeWarn"))

        startMain(seeWarn = false)
        // getShownDialogs still lists the first dialog, so last() picks the one from the second
        // start.
        val again = ShadowDialog.getShownDialogs().filterIsInstance<WarnDialog>().last()
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(again.isShowing)
        assertTrue(SpUtils.getBoolean("isSeeWarn"))
    }

    @Test
    fun wallMessage222ClearsIsbz() {
        val main = startMain()
        main.isWallOpen = true
        // Each assert follows its post directly, so the screen must receive the message before
        // post returns; code 111 leaves isWallOpen alone and only 222 clears it.
        EventBus.getDefault().post(PlateWallMsg(111))
        assertTrue(main.isWallOpen)
        EventBus.getDefault().post(PlateWallMsg(222))
        assertFalse(main.isWallOpen)
    }

    /** Robolectric leaves out the update by provider name; it goes to each of that provider's widgets. */
    @Implements(AppWidgetManager::class)
    class WidgetManagerShadow : ShadowAppWidgetManager() {
        /**
         * Forwards to the overload that takes widget ids, which ShadowAppWidgetManager implements,
         * so views sent by provider name reach the widget created below.
         */
        @Implementation
        fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Test
    @Config(shadows = [WidgetManagerShadow::class])
    fun widgetAddedGetsRamAndStorageAndOpensTheSplash() {
        val gigabyte = 1L shl 30
        // Available memory is 2 of 8 GB, so the RAM bar expected below reads 2 / 8 = 25.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 8 * gigabyte; availMem = 2 * gigabyte }
        )
        // ShadowStatFs uses 4096-byte blocks, so 262144 blocks make one gigabyte: 64 GB in all and
        // 16 GB free, and the storage bar expected below reads (64 − 16) / 64 = 75.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * 262144, 16 * 262144, 16 * 262144)
        val widgets = AppWidgetManager.getInstance(app)
        val id = shadowOf(widgets).createWidget(BXNCMSKFHJS::class.java, R.layout.jamook_yimz_iqnzquu)
        // The widget's views are checked only after startMain, so the values seen are the ones
        // present once the main screen has started.
        BXNCMSKFHJS().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))

        startMain()
        val view = shadowOf(widgets).getViewFor(id)
        assertEquals("8GB", view.findViewById<TextView>(R.id.tvzk_qph).text)
        assertEquals(25, view.findViewById<ProgressBar>(R.id.romf_snyx_jugu).progress)
        assertEquals("64GB", view.findViewById<TextView>(R.id.yrafkm_btppijq_vpbx).text)
        assertEquals(75, view.findViewById<ProgressBar>(R.id.ugukfaj_pqllum).progress)
        // Clicking the widget's root fires its pending intent, which starts the splash from the
        // application context.
        view.findViewById<View>(R.id.ggtios_xmlyefq_qjhnnwq).performClick()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun startPostsTheNotificationThatOpensTheApp() {
        startMain()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // savedIntent is the intent wrapped by the notification's PendingIntent.
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(SplashActivityZs::class.java.name, intent.component!!.className)
    }

    @Test
    fun divRoundsHalfUpAndSubIsExact() {
        // 2 / 3 = 0.666… rounds to 0.67; a delta of 0.0 demands exactly that double.
        assertEquals(0.67, ArithUtils.div(2.0, 3.0, 2), 0.0)
        // 0.125 lies exactly halfway and gives 0.13, so ties round up rather than to the even
        // 0.12.
        assertEquals(0.13, ArithUtils.div(0.125, 1.0, 2), 0.0)
        // 0.29 * 100 is not exactly 29 as a double, yet sub must return exactly 71.0.
        assertEquals(71.0, ArithUtils.sub(100.0, 0.29 * 100), 0.0)
    }
}
