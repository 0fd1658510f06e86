/*
 * Drives a pet list from the pet API. initView wires the RecyclerView adapter, the
 * SmartRefreshLayout and the two category radio buttons, and initData starts the first load.
 * queryPetList needs the "appkey" setting; without it, it asks KeyInfro.getAcccount, whose
 * jishuInfro callback stores the key and calls queryPetList again. Each query runs in a coroutine
 * on the main thread, fills datas and the adapter, and switches load-more on or off from page,
 * pagesize and total. Refresh, load-more and item taps run inside loadInter's callback.
 */
package com.lannonex.oosiudjzks.dozpslk

import android.content.Intent
import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bhfnzm.qwuaisz.PetApi
import com.fgbhsn.qowiausj.PetResponse
import com.fgbhsn.qowiausj.PetData
import com.hhrgbxj.qqapsolz.SpUtils
import com.hhrgbxj.qqapsolz.ToastUtils
import com.hhrgbxj.qqapsolz.StatusBarUtils
import com.hhrgbxj.qqapsolz.isInternetAvailable
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.rh.bus.carhere.R
import com.ryudiz.wojdiuzx.loadInter
import com.ryudiz.wojdiuzx.loadNative
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lannonex.oosiudjzks.hgudiad.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a paged list that reloads on pull-to-refresh, on tab switch and on load-more; type picks
 * the category and page starts at 1.
 */
class PetFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned in initView, which BaseFragment runs before initData starts the first query.
     */
    lateinit var petListAdapter: PetListAdapter
    private var pagesize = 10
    /**
     * The page the next query asks for. Refresh and tab switches reset it to 1, load-more and the
     * follow-up fetch raise it, and a failed request lowers it again.
     */
    private var page = 1
    /**
     * Sent as the type query parameter; the tab handlers set it to 0 or 1.
     */
    private var type = 1
    /**
     * Reassigned, not only changed in place, by each successful load, then handed to the adapter
     * with setNewInstance.
     */
    private var datas: MutableList<PetData> = ArrayList()


    override fun initView() {
        loadNative(
            requireActivity(),
            requireView().findViewById<FrameLayout>(R.id.clsfzqt_sgbpey_seml)
        )
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.vafs_mgzppgd))
        petListAdapter = PetListAdapter()
        // The ?.let skips the assignment when findViewById finds no RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.jyczb_qnan)?.let {
            it.adapter = petListAdapter
        }
        // Load-more starts off and is switched on only after a response shows that more items
        // remain.
        requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt).setEnableLoadMore(false)
        // This fragment is both listeners, so onRefresh and onLoadMore below handle the two
        // gestures.
        requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt).setOnLoadMoreListener(this)

        // Switching tabs clears both buttons, bolds the chosen one and restarts from page 1 with
        // type 0 or 1 before the interstitial is shown.
        requireView().findViewById<RadioGroup>(R.id.ektu_qgxy_yvaor)
            .setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.iuojq_xksld_ctfkdhm) {
                    updateDefault()
                    page = 1
                    type = 0
                    queryPetList(true)
                    requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm)
                        .setChecked(true)
                    requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm)
                        .setTypeface(null, Typeface.BOLD)
                    // The query above has already started, so nothing on a tab switch waits for
                    // loadInter's empty callback.
                    loadInter(requireActivity()) {
                    }
                } else if (checkedId == R.id.izfsfm_mrifhwm_agvsd) {
                    updateDefault()
                    page = 1
                    type = 1
                    queryPetList(true)
                    requireView().findViewById<RadioButton>(R.id.izfsfm_mrifhwm_agvsd)
                        .setChecked(true)
                    requireView().findViewById<RadioButton>(R.id.izfsfm_mrifhwm_agvsd)
                        .setTypeface(null, Typeface.BOLD)
                    loadInter(requireActivity()) {
                    }
                }
            }
        petListAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < petListAdapter.data.size) {
                // The detail screen opens only from loadInter's callback, with the tapped pet's
                // name as the "petName" extra that BXNCMSKFHJN shows.
                loadInter(requireActivity()) {
                    startActivity(
                        Intent(requireActivity(), BXNCMSKFHJN::class.java)
                            .putExtra("petName", petListAdapter.data[position].name)
                    )
                }
            }
        }
    }


    /**
     * Sets both tab buttons to unchecked and normal weight, so the handler can then check and bold
     * its own button.
     */
    private fun updateDefault() {
        requireView().findViewById<RadioButton>(R.id.izfsfm_mrifhwm_agvsd).setChecked(false)
        requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm).setChecked(false)
        requireView().findViewById<RadioButton>(R.id.izfsfm_mrifhwm_agvsd)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.iuojq_xksld_ctfkdhm)
            .setTypeface(null, Typeface.NORMAL)
    }

    override fun initData() {
        // Starts a fresh load, so the first page replaces the list and the next page follows right
        // away.
        queryPetList(true)

    }

    /**
     * Calls KeyInfro.getAcccount with fixed arguments; each callback saves its values into
     * SpUtils, and queryPetList reads "appkey" from there.
     */
    private fun getAccountInfro() {
        KeyInfro.getAcccount(
            "cll",
            false,
            "lxrhjs",
            object : AccountCallBack {
                // Only the app key path retries the list query; the other keys are just stored.
                override fun jishuInfro(appKey: String) {
                    SpUtils.set("appkey", appKey)
                    queryPetList(true)
                }

                override fun zijieInfro(ak: String, sk: String) {
                    SpUtils.set("ak", ak)
                    SpUtils.set("sk", sk)
                }

                override fun callshowInfro(callshowAk: String) {
                    SpUtils.set("callshow_ak", callshowAk)
                }

                override fun baiduInfro(baiduAk: String, baiduSk: String) {
                    SpUtils.set("baidu_ak", baiduAk)
                    SpUtils.set("baidu_sk", baiduSk)
                }

            })

    }

    /**
     * Overwritten by every launch in queryPetList.
     */
    private var queryJob: Job? = null
    /**
     * aginLoad is true from initData, refresh, tab switches, load-more and the key callback; it is
     * false only for the follow-up call made at the end of a successful fresh load.
     */
    private fun queryPetList(aginLoad: Boolean) {
        // A missing network only shows a toast; the key check and the request below still run.
        if (!isInternetAvailable()) {
            ToastUtils.showShort("当前网络错误，请检查网络")
        }
        // Without a stored app key no request is made; the account callback stores the key and
        // calls this again.
        if (SpUtils.getString("appkey").isNullOrEmpty()) {
            getAccountInfro()
            return
        }
        // Dispatchers.Main keeps the list and view updates on the UI thread, while Retrofit's
        // suspend call does its network I/O without blocking that thread.
        queryJob = CoroutineScope(Dispatchers.Main).launch {
            val response: PetResponse = try {
                // A new PetApi for each request, with a 3-second call timeout.
                PetApi(3).service.byclassList(
                    SpUtils.getString("appkey"),
                    type,
                    page,
                    pagesize
                )
            } catch (e: Exception) {
                // A failed request leaves the current list unchanged and takes back the page that
                // load-more moved on, so the next load-more asks for that page again.
                if (page > 1) page--
                return@launch
            }
            // Any exception thrown while the result is applied is caught and ignored, so datas and
            // the adapter stay as far as they had got.
            try {
                response.let {
                    // A non-zero status or a null result changes nothing, and no follow-up page is
                    // fetched.
                    if (it.status == 0) {
                        it.result?.let {
                            // A first page from a fresh load replaces the list; any other page is
                            // appended.
                            if (it.page == 1 && aginLoad) {
                                // Clearing first empties the old list object, which the adapter
                                // was also holding, before datas is pointed at the response's own
                                // list.
                                datas.clear()
                                datas = it.list as MutableList<PetData>
                                petListAdapter.setNewInstance(datas)
                            } else {
                                datas.addAll(it.list as MutableList<PetData>)
                                // Removes entries with a repeated name, keeping the first one, so
                                // overlapping pages show each name once.
                                val seen = HashSet<Any>()
                                // For example, names A and B already listed plus a page with B and
                                // C give A, B, C.
                                val uniqueList = datas
                                    .filter { pet -> seen.add(pet.name) }

                                datas = uniqueList as MutableList<PetData>
                                petListAdapter.setNewInstance(datas)
                            }
                            // Load-more stays enabled only while page * pagesize is within total,
                            // e.g. page 3 with total 25 gives 30 > 25 and disables it.
                            if (page * pagesize > it.total) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt)
                                    .setEnableLoadMore(false)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.myevtg_ikoyt)
                                    .setEnableLoadMore(true)
                            }
                            // A fresh load also fetches the next page right away, with aginLoad
                            // false so that chain stops after one more page.
                            if (aginLoad) {
                                // The follow-up asks for page + 1 and passes false, so it only
                                // appends and cannot start another follow-up.
                                page++
                                queryPetList(false)
                            }

                        }

                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * finishRefresh runs once the query is started, not after its results arrive.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadInter(requireActivity()) {
            // Resetting to page 1 makes the fresh load's first page replace the list.
            page = 1
            queryPetList(true)
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadInter(requireActivity()) {
            // load-more passes true, so the follow-up rule in queryPetList runs as well. After a
            // fresh load has fetched pages 1 and 2, a load-more asks for page 3, and since its
            // result is not page 1 it is appended, then page 4 follows at once.
            page++
            queryPetList(true)
            refreshLayout.finishLoadMore()
        }
    }


    override fun setLayoutResId(): Int {
        return R.layout.corqf_ekyphal
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the most recently started query job is held here, so only that one is cancelled.
        queryJob?.cancel()
    }


}
