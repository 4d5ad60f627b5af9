/*
 * Declares an empty ViewModel for the report screen, holding no state.
 */
package com.valrivio.dorvitor.detector.ui.report

import androidx.lifecycle.ViewModel

class ReportViewModel : ViewModel()
