/*
 * Tests the pet tab against a local HTTP server that serves pages of pet names at /pet/byclass.
 * startServer points the app at that server through the pet.api system property before any test
 * starts the screen. A volatile flag lets a test make the server answer 500. Because the requests
 * run off the main thread, the tests poll with waitFor, which drains the main looper between short
 * sleeps until the list matches.
 */
package com.lannonex.oosiudjzks.dozpslk

import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hhrgbxj.qqapsolz.SpUtils
import com.lannonex.oosiudjzks.idle
import com.lannonex.oosiudjzks.openTab
import com.lannonex.oosiudjzks.startMain
import com.rh.bus.carhere.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PetTest {
    /**
     * Port 0 lets the system pick a free loopback port, which is read back when the property is
     * set.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val requests = AtomicInteger()
    /**
     * Volatile because the server's handler thread reads what the test thread writes.
     */
    @Volatile private var failing = false

    /** 25 pets a type, named "type-n"; the eleventh repeats the tenth's name, so pages 1 and 2 overlap. */
    @Before
    fun startServer() {
        server.createContext("/pet/byclass") { exchange ->
            requests.incrementAndGet()
            // Splits the query into name-value pairs without URL decoding.
            val query = exchange.requestURI.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val page = query.getValue("page").toInt()
            // For type 1, page 2 skips ten names and takes indices 10 to 19, whose first name is
            // 1-9 again; page 3 gives 1-20 to 1-24, and page 4 is empty.
            val names = (0 until 25).map { "${query["type"]}-${if (it == 10) 9 else it}" }.drop((page - 1) * 10).take(10)
            val list = names.joinToString(",") { """{"name":"$it","pic":""}""" }
            val body = """{"status":0,"result":{"page":$page,"total":25,"list":[$list]}}""".toByteArray()
            // When failing is set, the same body goes out with status 500.
            exchange.sendResponseHeaders(if (failing) 500 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("pet.api", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() = server.stop(0)

    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 25 ms each, about five seconds, before the test fails.
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    private fun names(tab: PetFragment) = tab.petListAdapter.data.map { it.name }

    /**
     * expected(1, 19) is 1-0 to 1-19 without 1-10, 19 names in all: pages 1 and 2 merged, with the
     * repeated 1-9 kept only once.
     */
    private fun expected(type: Int, count: Int) = (0 until count + 1).filter { it != 10 }.map { "$type-$it" }

    @Test
    fun listLoadsThroughTheKeyThenSwitchesTypeAndLoadsMore() {
        val tab = startMain().openTab<PetFragment>(R.id.tpbj_sypb)
        waitFor { names(tab) == expected(1, 19) }
        // After the first load, SpUtils holds "local" under appkey.
        assertEquals("local", SpUtils.getString("appkey"))

        // Choosing another type replaces the list with type 0 names rather than adding them to it.
        tab.requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm).performClick()
        waitFor { names(tab) == expected(0, 19) }
        tab.onLoadMore(tab.requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt))
        // Loading more appends 0-20 to 0-24; requests counts every call the server handled during
        // the whole test.
        waitFor { names(tab) == expected(0, 24) && requests.get() == 6 }
    }

    @Test
    fun aFailedRequestLeavesTheListAsItWas() {
        val tab = startMain().openTab<PetFragment>(R.id.tpbj_sypb)
        waitFor { names(tab) == expected(1, 19) }
        failing = true
        tab.requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm).performClick()
        // Waits until the server has handled three requests, then gives any late reply time to
        // arrive before the list is checked.
        waitFor { requests.get() == 3 }
        Thread.sleep(100)
        idle()
        // The list still holds the type 1 names although type 0 was chosen.
        assertEquals(expected(1, 19), names(tab))
    }

    @Test
    fun offlineShowsTheNetworkToast() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, the toast appears as soon as the tab opens, with no waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        startMain().openTab<PetFragment>(R.id.tpbj_sypb)
        assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tappingARowOpensThatPetsDetail() {
        val main = startMain()
        val tab = main.openTab<PetFragment>(R.id.tpbj_sypb)
        waitFor { names(tab).size == 19 }
        // Position 2 holds 1-2; clicking the row starts BXNCMSKFHJN, and the test replays that
        // intent to build the detail screen.
        tab.requireView().findViewById<RecyclerView>(R.id.jyczb_qnan).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(BXNCMSKFHJN::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("1-2", detail.findViewById<TextView>(R.id.pet_name).text.toString())
        detail.findViewById<View>(R.id.pet_back).performClick()
        assertEquals(true, detail.isFinishing)
    }
}
