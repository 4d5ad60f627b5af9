package com.valrivio.dorvitor.detector.ui.report

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Hosts the report of the latest scan: ReportFragment, with the category the caller passed as
 * "extra_device_category" handed on as its "arg_device_category".
 */
class ReportActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ReportFragment()
            fragment.arguments = Bundle().apply {
                putString("arg_device_category", intent.getStringExtra("extra_device_category"))
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
