/*
 * Declares a ViewModel subclass that adds no state or methods.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.report

import androidx.lifecycle.ViewModel

class ReportViewModel : ViewModel() {

}
