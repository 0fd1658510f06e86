/*
 * Screen for creating or editing one countdown entry. Callers go through actionStart, which parks
 * the entry in a static field before launching, so the activity reads it in initData. An id of 0
 * marks a new entry, which gets the next id from SpUtils; any other id loads the entry's fields
 * into the form. The shared fields selectedYear, selectedMonth, selectedDay and selectedIncident
 * are written by the two dialogs and read by isCanAddNotebook and save. save copies them back into
 * the same object, hands it to CountdownStore and closes the screen.
 */
package com.lannonex.oosiudjzks.jsizisk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hhrgbxj.qqapsolz.SpUtils
import com.hhrgbxj.qqapsolz.ToastUtils
import com.hhrgbxj.qqapsolz.ClickUtils
import com.hhrgbxj.qqapsolz.StatusBarUtils
import com.rh.bus.carhere.R
import com.ryudiz.wojdiuzx.loadFull
import com.ryudiz.wojdiuzx.loadInter
import com.ryudiz.wojdiuzx.loadNative
import com.lannonex.oosiudjzks.hgudiad.BaseActivity
import com.lannonex.oosiudjzks.jsizisk.foidppa.CountdownStore
import com.lannonex.oosiudjzks.jsizisk.vjjkol.CountdownBean
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.IncidentDialog
import com.lannonex.oosiudjzks.jsizisk.wpaoslzx.SelectTimeDialog

@Suppress("DEPRECATION")
class BXNCMSKFHJM : BaseActivity(){
    companion object {
        /**
         * Survives between actionStart and initData because it is static. save mutates this same
         * reference, so the caller's object changes too.
         */
        private var countdownBean: CountdownBean? = null

        fun actionStart(activity: Activity, countdownBean: CountdownBean) {
            this.countdownBean = countdownBean
            activity.startActivity(Intent(activity, BXNCMSKFHJM::class.java))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.canzkv_oobekti
    }
    private var countdownId = 0

    /**
     * Persists the id of the last new entry under "countdown_id"; initData adds 1 to it for the
     * next new entry.
     */
    fun setCountdownId(i: Int) {
        SpUtils.set("countdown_id", i)
    }

    fun getCountdownId(): Int {
        return SpUtils.getInt("countdown_id")
    }

    /**
     * Label shown until the incident dialog confirms a choice; also the fallback when an edited
     * entry has no incident.
     */
    internal var selectedIncident = "事件"

    ///////////// 新建：0是新建.---
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.kqadiq_braius_lgsdeh))
        val backView = findViewById<ImageView>(R.id.mwsbgv_gqzoi)
        backView.setOnClickListener { finish() }

        val dateView = findViewById<TextView>(R.id.jtyk_muev_qhjljr)
        // The dialog opens on the current selection, which is all zeros for a new entry.
        ClickUtils.doubleClick(dateView, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                val selectTimeDialog = SelectTimeDialog(
                    this@BXNCMSKFHJM, selectedYear,
                    selectedMonth, selectedDay
                )
                selectTimeDialog.setOnSelectClickListence(object : SelectTimeDialog.OnSelectClickListence {
                    override fun select(year: Int, month: Int, day: Int) {
                        loadInter(this@BXNCMSKFHJM){
                            selectedYear = year
                            selectedMonth = month
                            selectedDay = day
                            // Parts are joined without padding, so month 3 and day 7 show as "3.7"
                            // after the year.
                            dateView.text = "$selectedYear.$selectedMonth.$selectedDay"

                            val saveView = findViewById<TextView>(R.id.nhdasb_nwrqgnt_kuoqor)
                            // Re-checks the save button after a date pick, as the title watcher
                            // does after each title edit.
                            saveView.isEnabled = isCanAddNotebook()
                        }
                    }
                })
                loadInter(this@BXNCMSKFHJM){
                    selectTimeDialog.show()
                }
            }
        })

        val incidentView = findViewById<TextView>(R.id.vpmvlm_szxba_qnzrxk)
        ClickUtils.doubleClick(incidentView, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                val dialog = IncidentDialog(this@BXNCMSKFHJM, selectedIncident)
                dialog.setOnSelectButtonListener(object : IncidentDialog.OnSelectQuitListener {
                    override fun sure(incident: String) {
                        loadInter(this@BXNCMSKFHJM){
                            selectedIncident = incident
                            incidentView.text = selectedIncident
                        }
                    }
                })
                loadInter(this@BXNCMSKFHJM){
                    dialog.show()
                }
            }
        })

        val saveView = findViewById<TextView>(R.id.nhdasb_nwrqgnt_kuoqor)
        ClickUtils.doubleClick(saveView, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull(this@BXNCMSKFHJM) { save() }
            }
        })
        ///标题---
        val titleEdit = findViewById<EditText>(R.id.nkev_eszqk_bilwbvd)
        titleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // Runs on every keystroke, so clearing the title disables saving at once.
                saveView.isEnabled = isCanAddNotebook()
            }
        })
    }

    override fun initData() {
        loadNative(this,findViewById<FrameLayout>(R.id.dsggv_skpto),0)
        // A null entry skips this branch and takes the edit path below with id 0 and a zero date.
        if (countdownBean != null && countdownBean!!.id == 0) {
            // An empty store restarts numbering at 1 whatever id is stored; otherwise, with stored
            // id 3, the new entry gets 4.
            countdownId = if (CountdownStore.getCountdownList().size == 0) {
                1
            } else {
                getCountdownId() + 1
            }
            findViewById<TextView>(R.id.bxgz_bqlv).text = "新建事件"
            findViewById<TextView>(R.id.jtyk_muev_qhjljr).text = "请选择日期"
        } else {
            // Edits keep their own id, so save reassigns the same value.
            countdownId = countdownBean?.id ?: 0
            selectedYear = countdownBean?.mYear ?: 0
            selectedMonth = countdownBean?.mMonth ?: 0
            selectedDay = countdownBean?.mDay ?: 0
            selectedIncident = countdownBean?.mIncident ?: "事件"
            findViewById<TextView>(R.id.bxgz_bqlv).text = "事件详情"
            findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).setText(countdownBean?.title)
            findViewById<TextView>(R.id.jtyk_muev_qhjljr).text = "$selectedYear.$selectedMonth.$selectedDay"
            findViewById<TextView>(R.id.vpmvlm_szxba_qnzrxk).text = selectedIncident
        }
    }

    override fun onPause() {
        super.onPause()
        // Writes true under "isFirst" on each pause, whether or not anything was saved.
        SpUtils.set("isFirst",true)
    }

    /**
     * Checks the untrimmed title, so a whitespace-only title enables the button, but save still
     * rejects it after trimming.
     */
    internal fun isCanAddNotebook(): Boolean {
        val titleText = findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).text
        return titleText.isNotEmpty()
                && selectedYear != 0 && selectedMonth != 0 && selectedDay != 0
    }

    /**
     * Zero means "not chosen" for each part. A new entry starts there, so saving stays blocked
     * until a date is picked.
     */
    internal var selectedYear = 0
    internal var selectedMonth= 0
    internal var selectedDay= 0

    internal fun save() {
        // Validation repeats the button check so a save that slips past it still cannot store an
        // empty title or a zero date.
        val title = findViewById<EditText>(R.id.nkev_eszqk_bilwbvd).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.showShort("请输入标题")
            return
        }
        if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
            ToastUtils.showShort("请选择日期")
            return
        }

        // Only a new event's id becomes the base for the next new event; an edit keeps the stored
        // last id.
        if (countdownBean?.id == 0) {
            setCountdownId(countdownId)
        }
        // With a null entry these assignments do nothing, and the screen still finishes without
        // storing.
        countdownBean?.id = countdownId
        countdownBean?.title = title
        countdownBean?.mYear = selectedYear
        countdownBean?.mMonth = selectedMonth
        countdownBean?.mDay = selectedDay
        countdownBean?.mIncident = selectedIncident
        if (countdownBean != null) {
            CountdownStore.insertCountdown(countdownBean!!)
        }

        // Runs only after a successful insert, or after the null case above; either validation
        // failure returns first and keeps the form open.
        finish()
    }
}
