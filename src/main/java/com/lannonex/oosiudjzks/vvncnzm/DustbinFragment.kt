/*
 * Every user action on this screen first passes through an ad wrapper from AppUtils, which runs
 * its block at once when ads are switched off or only after the ad closes. Throwing runs
 * loadInter, then ThrowDialog and the dialog's own write to DustbinStore, then loadFull, the count
 * increment and setData. Clearing runs loadInter, a check of the count, ClearDialog, a second
 * loadInter, then the resets, setData and ClearedDialog. setData is the only place that changes
 * visibility, and it reads both stored values fresh on each call, so it can be run again at any
 * time after initView.
 */
package com.lannonex.oosiudjzks.vvncnzm

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.hhrgbxj.qqapsolz.SpUtils
import com.hhrgbxj.qqapsolz.ToastUtils
import com.hhrgbxj.qqapsolz.ClickUtils
import com.hhrgbxj.qqapsolz.StatusBarUtils
import com.rh.bus.carhere.R
import com.ryudiz.wojdiuzx.loadFull
import com.ryudiz.wojdiuzx.loadInter
import com.ryudiz.wojdiuzx.loadNative
import com.lannonex.oosiudjzks.hgudiad.BaseFragment

/**
 * Screen for the persisted "dustbinCount" and the list from DustbinStore. ThrowDialog adds one item
 * and ClearDialog clears them all, and each action refreshes the screen through setData.
 */
class DustbinFragment : BaseFragment() {
    /**
     * Created again in initView, so each new view gets its own adapter; setData reaches it only
     * through getDustbinList.
     */
    private var dustbinAdapter: DustbinAdapter? = null

    override fun initView() {
        // Both flags are written as true each time this view is built, so after the first visit to
        // this screen they stay true.
        SpUtils.set("isFirst", true)
        SpUtils.set("isFirst1", true)
        // The padding and the status bar mode act on the activity's window, so they are applied
        // again whenever this fragment builds its view.
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.kqadiq_braius_lgsdeh))
        StatusBarUtils.darkMode(requireActivity(), false)

        // The layout manager is set before the adapter, so the RecyclerView has a layout manager
        // as soon as it gets items.
        requireView().findViewById<RecyclerView>(R.id.acvkiy_kstngu_qqglwy).layoutManager=FlexboxLayoutManager(requireActivity())
        // The adapter is given the activity as its context and starts with no rows.
        dustbinAdapter= DustbinAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.acvkiy_kstngu_qqglwy).adapter=dustbinAdapter

        // dustbinAdapter is assigned just above, so this first refresh fills the list.
        setData()
        // doubleClick from ClickUtils takes the button view and an OnEvent, and onEventClick below
        // is the only way into the throw flow.
        ClickUtils.doubleClick(requireView().findViewById(R.id.myvbo_vdasee_vgktef), object:
            ClickUtils.OnEvent {
            // One throw in order: loadInter runs, then ThrowDialog is shown. On confirm, the
            // dialog itself appends the typed text to DustbinStore and calls sure, which runs
            // loadFull and only then raises dustbinCount and calls setData. Cancel ends the chain
            // with nothing written.
            override fun onEventClick() {
                // The confirm dialog is built only inside the loadInter callback. If that block
                // never runs, no dialog appears.
                requireActivity().loadInter {
                    // A new dialog is built on every click, so no typed text carries over from the
                    // previous throw.
                    ThrowDialog(requireActivity()).apply {
                        // The listener is set before show, so the confirm button has a sure to
                        // call.
                        setOnSure(object : ThrowDialog.OnClickListener {
                            // sure runs only after DustbinStore.addDustbin has saved the text, so
                            // the setData below already sees the new entry.
                            override fun sure() {
                                // With ads off, loadFull calls its block directly inside the
                                // dialog's button handler, so the count and the screen change
                                // before that handler returns.
                                requireActivity().loadFull {
                                    // The stored count never goes past 1000. For example, 999
                                    // becomes 1000 on the next confirm. At 1000 the toast is shown
                                    // and the count stays the same.
                                    if (SpUtils.getInt(
                                            "dustbinCount",
                                            0
                                        ) < 1000
                                    ) {
                                        // The count is read again for the increment; for example,
                                        // a stored 41 is written back as 42.
                                        SpUtils.setInt(
                                            "dustbinCount",
                                            SpUtils.getInt("dustbinCount", 0) + 1
                                        )
                                        // This runs only after the count is saved, so setData
                                        // reads the new value.
                                        setData()
                                    } else {
                                        // In this branch dustbinCount is not written and setData
                                        // is not called, so the screen stays as it was.
                                        ToastUtils.showShort("\u6700\u591a\u652f\u6301\u4e22\u51651000\u4e2a\u7eb8\u56e2")
                                    }
                                }

                            }

                        })
                    }.show()
                }
            }

        })
        // The clear button has the same ad-first shape as the throw button, with one more
        // loadInter between confirming and resetting.
        ClickUtils.doubleClick(requireView().findViewById(R.id.oiufzu_ptdlm), object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                // The count is checked after the first ad closes, not at the moment of the click,
                // so it reflects the stored value at that later time.
                requireActivity().loadInter {
                    // With a count of zero or less, the clear dialog is never shown and the click
                    // does nothing after loadInter.
                    if (SpUtils.getInt(
                            "dustbinCount",
                            0
                        ) > 0
                    ) {
                        // As with ThrowDialog, a new ClearDialog is made for each click and its
                        // listener is set before show; its cancel button ends the chain with no
                        // change.
                        ClearDialog(requireActivity()).apply {
                            // sure is the only callback on this listener, so the cancel button
                            // never reaches this code.
                            setOnSelectButtonListener(object : ClearDialog.OnSelectQuitListener {
                                override fun sure() {
                                    // With ads on, this second ad must close before anything is
                                    // reset, so until then the old count, list and images stay on
                                    // screen.
                                    requireActivity().loadInter {
                                        // The count is zeroed before setData runs. This makes
                                        // setData take the empty branch and hide every image and
                                        // the list.
                                        SpUtils.setInt(
                                            "dustbinCount",
                                            0
                                        )
                                        // The stored list is cleared before setData reloads the
                                        // adapter, so the RecyclerView receives the empty list.
                                        DustbinStore.clearDustbin()
                                        setData()
                                        // ClearedDialog is shown only after the count and list are
                                        // reset and the screen is refreshed.
                                        ClearedDialog(requireActivity()).show()
                                    }
                                }

                            })
                        }.show()
                    }
                }
            }

        })

    }

    /**
     * Every id looked up through requireView in this class must exist in this layout; if one is
     * missing, findViewById returns null and the visibility assignment throws.
     */
    override fun setLayoutResId(): Int {
        return R.layout.uhwz_hrgxdmd
    }

    /**
     * The native ad goes into the jzfdhtr_ycrzm_pehqd container; with ads off, loadNative leaves
     * that container untouched.
     */
    override fun initData() {
        requireActivity().loadNative(requireView().findViewById(R.id.jzfdhtr_ycrzm_pehqd))
    }

    /**
     * The adapter is reloaded first, then visibility follows the stored count. A count above zero
     * shows the list and kmoy_bqatdne and hides hpjigby_pjkzxpd_zisqe. Zero or a negative count
     * does the reverse.
     */
    fun setData() {
        // The reload comes before the branch, so the adapter holds the stored list even when the
        // empty branch then hides the RecyclerView.
        getDustbinList()
        // The branch depends on the stored count, not on how many strings DustbinStore returned;
        // the two values are read separately on every call.
        if (SpUtils.getInt(
                "dustbinCount",
                0
            ) > 0
        ) {
            requireView().findViewById<TextView>(R.id.kmoy_bqatdne).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.hpjigby_pjkzxpd_zisqe).visibility=View.GONE
            // The actions on this screen only raise the count by one or reset it to zero, so cases
            // that only make images visible are enough: each rise keeps the earlier images shown,
            // and the reset path hides them all.
            requireView().findViewById<RecyclerView>(R.id.acvkiy_kstngu_qqglwy).visibility=View.VISIBLE
            // One image per item, at most nine shown
            when (SpUtils.getInt("dustbinCount", 0)) {
                // Each case only sets images to VISIBLE. For example, a count of 3 shows the first
                // three of the nine image views.
                1 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility= View.VISIBLE
                }

                2 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                }

                3 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                }

                4 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                }

                5 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                }

                6 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.VISIBLE
                }

                7 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.vrjru_wfuoug_qnnfxx).visibility=View.VISIBLE
                }

                8 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.vrjru_wfuoug_qnnfxx).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.rbvb_ybhpn_mdibre).visibility=View.VISIBLE
                }

                // Case 9 lists all nine image ids, so a tenth image would have to be added here,
                // in the else branch and in the empty branch.
                9 -> {
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.vrjru_wfuoug_qnnfxx).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.rbvb_ybhpn_mdibre).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ucqrbs_izgcvih_qflxjz).visibility=View.VISIBLE
                }

                else -> {
                    // Counts above nine, up to the cap of 1000, show the same nine images as a
                    // count of 9.
                    requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.vrjru_wfuoug_qnnfxx).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.rbvb_ybhpn_mdibre).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ucqrbs_izgcvih_qflxjz).visibility=View.VISIBLE
                }
            }
        }else{
            // The empty state hides all nine image views, whatever count was shown before.
            requireView().findViewById<TextView>(R.id.kmoy_bqatdne).visibility=View.GONE
            // The empty branch is the only place where images become GONE, so it must list every
            // image id that the cases above can show.
            requireView().findViewById<TextView>(R.id.hpjigby_pjkzxpd_zisqe).visibility=View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.acvkiy_kstngu_qqglwy).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.ipibcjt_qrtawg).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.ynltjx_saoqtq_hajimj).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.xpyh_hohu).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.inyht_nuqt_svmhd).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.eecw_rkaan_kugatb).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.jjsdj_xdizl).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.vrjru_wfuoug_qnnfxx).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.rbvb_ybhpn_mdibre).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.ucqrbs_izgcvih_qflxjz).visibility=View.GONE
        }
    }

    /**
     * dustbinAdapter is null until initView assigns it. Until then, the safe call skips loading
     * the list.
     */
    private fun getDustbinList() {
        // setNewInstance swaps the freshly parsed list in as the adapter's data and redraws every
        // row, so each setData call parses the whole JSON array again.
        dustbinAdapter?.setNewInstance(DustbinStore.getDustbinList())
    }

}
