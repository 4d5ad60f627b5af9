/*
 * Lists up to 150 of the most recent scan records, newest first, and opens ReportActivity when one
 * is tapped. Setup happens in onViewCreated: it wires a RecordAdapter to the RecyclerView and
 * installs a listener that starts ReportActivity. It then queries LitePal synchronously on the
 * main thread and hands the results to the adapter. The adapter stores the tapped record's devices
 * in DevicesReportManager before calling the listener, so ReportActivity starts only after that
 * data is set.
 */
package com.valrivio.dorvitor.detector.ui.record

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.report.ReportActivity

import org.litepal.LitePal

/**
 * record list
 */
class RecordFragment : Fragment() {

    companion object {
        fun newInstance() = RecordFragment()
    }

    private lateinit var viewModel: RecordViewModel
    private var rcvReport: RecyclerView? = null
    private var adapter: RecordAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.record_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcvReport = view.findViewById(R.id.rcvReport)
        rcvReport?.layoutManager = LinearLayoutManager(requireContext())
        adapter = RecordAdapter()
        rcvReport?.adapter = adapter
        adapter?.setActionListener(object : RecordAdapter.ActionListener {
            override fun goDetail() {
                startActivity(Intent(context, ReportActivity::class.java))
            }
        })
        // time desc puts the newest first and limit(150) caps the rows, so with 200 saved records
        // the oldest 50 are left out.
        val recordList = LitePal.order("time desc").limit(150).find(ScanRecord::class.java)
        if (recordList == null || recordList.isEmpty()) {
            Toast.makeText(context, getString(R.string.str_no_record), Toast.LENGTH_SHORT).show()
        }
        // This runs even after the toast, so an empty result still clears any rows the adapter
        // held.
        adapter?.updateData(recordList.toMutableList())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RecordViewModel::class.java)
    }

}
