/*
 * Declares a ViewModel subclass that holds no state and adds no methods.
 */
package com.valrivio.dorvitor.detector.ui.main.detail

import androidx.lifecycle.ViewModel

class ReportDetailViewModel: ViewModel() {
}
