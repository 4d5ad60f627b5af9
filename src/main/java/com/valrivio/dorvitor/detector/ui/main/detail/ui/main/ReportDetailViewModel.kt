package com.valrivio.dorvitor.detector.ui.main.detail.ui.main

import androidx.lifecycle.ViewModel

/**
 * ViewModel- Report => Item Detail
 */
class ReportDetailViewModel : ViewModel() {

}
