/*
 * Shows the countdowns from CountdownStore. initView sets up a list that does not scroll on its
 * own, plus row actions for delete, edit and pin, and onResume reloads through getCountdownList.
 * getCountdownList gives the adapter the store's list in store order, then sorts a copy by date,
 * keeps the entries still ahead, and fills the header with the nearest one and its remaining
 * milliseconds. getCountdownMillis measures from now to the start of a date, and the sort and the
 * header both read the mYear, mMonth and mDay fields. Each action runs inside loadInter's
 * callback.
 */
package com.lannonex.oosiudjzks.jsizisk

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hhrgbxj.qqapsolz.ClickUtils
import com.hhrgbxj.qqapsolz.StatusBarUtils
import com.hhrgbxj.qqapsolz.DateUtils
import com.rh.bus.carhere.R
import com.ryudiz.wojdiuzx.loadInter
import com.ryudiz.wojdiuzx.loadNative
import com.lannonex.oosiudjzks.hgudiad.BaseFragment
import com.lannonex.oosiudjzks.jsizisk.foidppa.CountdownStore
import com.lannonex.oosiudjzks.jsizisk.qlkjgmm.BXNCMSKFHIX
import com.lannonex.oosiudjzks.jsizisk.ufhzjsa.CountdownAdapter
import com.lannonex.oosiudjzks.jsizisk.vjjkol.CountdownBean
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.DeleteDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CountdownFragment: BaseFragment() {
    /**
     * The pattern must match the strings the sort comparator builds. Month and day are not
     * zero-padded there, and parsing still accepts single digits.
     */
    private val df = SimpleDateFormat("yyyy年MM月dd日")

    internal var countdownListAdapter: CountdownAdapter? = null

    override fun initView() {
        //设置标题栏的高度
        StatusBarUtils.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.kqadiq_braius_lgsdeh)
        )

        // Vertical scrolling is turned off in this RecyclerView's own layout manager.
        var layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.inpuzhn_yievf_tnolk).layoutManager =
            layoutManager
        countdownListAdapter = CountdownAdapter()
        requireView().findViewById<RecyclerView>(R.id.inpuzhn_yievf_tnolk).adapter =
            countdownListAdapter

        // doubleClick drops a second tap within half a second, so a quick double tap opens
        // BXNCMSKFHJM once; it gets a fresh CountdownBean here, while edit passes the tapped one.
        ClickUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.myvbo_vdasee_vgktef),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {
                        BXNCMSKFHJM.actionStart(requireActivity(), CountdownBean())
                    }
                }
            })

        // position picks the row's CountdownBean through the adapter, and the clicked child's id
        // chooses the action.
        countdownListAdapter?.setOnItemChildClickListener { mAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val datebean = mAdapter.getItem(position) as CountdownBean
            when (view.id) {
                //删除
                R.id.gmsvqw_ssmxez -> {
                    var dialog = DeleteDialog(requireActivity())
                    dialog.setOnSelectClickListence(object : DeleteDialog.OnSelectClickListence{
                        override fun delete() {
                            // The reload runs after the store change, so the list and the header
                            // reflect the deletion.
                            CountdownStore.deleteCountdownList(datebean)
                            getCountdownList()
                           // After deleting, the swiped row is closed by its id key, the same key
                           // the edit and pin actions use.
                           countdownListAdapter?.binderHelper?.closeLayout(datebean.id.toString())
                        }
                    })
                    // The confirm dialog appears only inside the loadInter callback.
                    loadInter(requireActivity()) {
                        dialog.show()
                    }
                }
                //编辑
                R.id.judnb_mbwelad_yccswp -> {
                    loadInter(requireActivity()) {
                        // Edit passes the tapped bean to BXNCMSKFHJM.actionStart, the same call
                        // the add button makes with a fresh bean.
                        BXNCMSKFHJM.actionStart(requireActivity(), datebean)
                        countdownListAdapter?.binderHelper?.closeLayout(datebean.id.toString())
                    }
                }
                //置顶
                R.id.txtotz_rsvcwx -> {
                    loadInter(requireActivity()) {
                        // The adapter shows the store's own order, so after the reload the pinned
                        // entry's place comes from CountdownStore, not from the date sort.
                        CountdownStore.setTopCountdown(datebean)
                        getCountdownList()
                        countdownListAdapter?.binderHelper?.closeLayout(datebean.id.toString())
                    }
                }
            }
        }
    }

    override fun initData() {
        // initData only passes the FrameLayout to loadNative; the list itself is filled in
        // onResume, which runs after onViewCreated.
        loadNative(
            requireActivity(),
            requireView().findViewById<FrameLayout>(R.id.dsggv_skpto)
        )
    }

    /**
     * Called from onResume and after delete and pin; it reads the store again each time.
     */
    internal fun getCountdownList() {
        var countdownList = CountdownStore.countdownList;

        // An empty list hides the scroll view and shows the empty-state layout instead.
        if (countdownList.size > 0) {
            requireView().findViewById<NestedScrollView>(R.id.vikqz_axiqu).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.yorfnob_blibo_oormd).visibility =
                View.GONE

            // The adapter receives the store's list object itself, in store order; the sorted copy
            // below only drives the header.
            countdownListAdapter?.setNewInstance(countdownList)

            // Sorting a separate copy leaves the order of countdownList, which the adapter was
            // given, unchanged.
            var sortedList = ArrayList<CountdownBean>()
            sortedList.addAll(countdownList)
            // Sorts by date, earliest first.
            sortedList.sortWith { o1, o2 ->
                val dt1 = df.parse("${o1.mYear}年${o1.mMonth}月${o1.mDay}日")
                val dt2 = df.parse("${o2.mYear}年${o2.mMonth}月${o2.mDay}日")
                if (dt1.after(dt2)) {
                    1
                } else -1
            }


            //按日期升序、尚未到期的list
            var upcomingList = ArrayList<CountdownBean>()
            // Each entry is formatted again with dashes, the pattern getCountdownMillis parses.
            sortedList.forEach {
                //计算倒计时毫秒数
                val millis =
                    getCountdownMillis("${it.mYear}-${it.mMonth}-${it.mDay}")
                // Keeps only entries whose start-of-day is still ahead, so today's entry is
                // already excluded.
                if (millis > 0) {
                    upcomingList.add(it)
                }
            }

            if (upcomingList.size > 0) {
                requireView().findViewById<RelativeLayout>(R.id.djsl_fkfqdb_zncv).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.weqhbnv_thsong_oxdz).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.uboruq_pmsufgj_gxwjf).visibility =
                    View.GONE
                // The list is sorted ascending and holds only future entries, so its first element
                // is the nearest upcoming countdown.
                val countdownLeast = upcomingList.get(0)
                //计算倒计时毫秒数
                val millis =
                    getCountdownMillis("${countdownLeast.mYear}-${countdownLeast.mMonth}-${countdownLeast.mDay}")
                // setCDownDuration receives the milliseconds to the start of that day, the same
                // value that let the entry into upcomingList.
                requireView().findViewById<BXNCMSKFHIX>(R.id.cefeax_gihxb_vjfe)
                    .setCDownDuration(millis)

                // The header shows year.month.day without zero padding, then two spaces and the
                // weekday; mMonth is passed as is, which matches getWeek's months 1 to 12 and the
                // 1-based month the parse patterns read.
                requireView().findViewById<TextView>(R.id.hxloxo_xcpha).text =
                    "${countdownLeast.mYear}.${countdownLeast.mMonth}.${countdownLeast.mDay}" + "  " + DateUtils.getWeek(
                        countdownLeast.mYear,
                        countdownLeast.mMonth,
                        countdownLeast.mDay
                    )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.djsl_fkfqdb_zncv).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.weqhbnv_thsong_oxdz).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.uboruq_pmsufgj_gxwjf).visibility =
                    View.VISIBLE
            }
        } else {
            requireView().findViewById<NestedScrollView>(R.id.vikqz_axiqu).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.yorfnob_blibo_oormd).visibility =
                View.VISIBLE
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.ltzkwi_qbuoy
    }

    /**
     * Reloads on every resume so changes made in the edit screen show up on return.
     */
    override fun onResume() {
        super.onResume()
        //更新倒计时列表
        getCountdownList()
    }

    /**
     * Returns milliseconds from now until 00:00 of the given date in the default time zone. A date
     * of today or earlier gives zero or a negative value. For example, at 18:00 with tomorrow's
     * date, the result is 6 h = 21,600,000.
     */
    fun getCountdownMillis(endString: String): Long {
        //获取当前时间
        var currentDate = Date(System.currentTimeMillis())

        var c1 = Calendar.getInstance()
        c1.time = currentDate

        //获取倒计时时间
        var endDate = SimpleDateFormat("yyyy-MM-dd").parse(endString)

        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
        // next month instead of throwing.
        var c2 = Calendar.getInstance()
        c2.time = endDate
        // Forces the target to the start of the day, so the countdown ends at midnight and not at
        // the current time of day.
        c2[Calendar.HOUR_OF_DAY] = 0
        c2.set(Calendar.MINUTE, 0)
        c2.set(Calendar.SECOND, 0)
        c2.set(Calendar.MILLISECOND, 0)
        // Both values are epoch milliseconds, so a daylight-saving change between now and the date
        // shifts the result by an hour.
        return c2.time.time - c1.time.time
    }

}
