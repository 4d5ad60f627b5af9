package com.valrivio.dorvitor.detector.ui.activities

import androidx.lifecycle.ViewModel

/**
 * View model of MainActivity. It holds no state: the activity reads nothing from it.
 */
class MainAcitivityViewModel : ViewModel()
