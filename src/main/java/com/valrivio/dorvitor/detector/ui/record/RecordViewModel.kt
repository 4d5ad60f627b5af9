/*
 * Declares a ViewModel for the record screen that holds no state.
 */
package com.valrivio.dorvitor.detector.ui.record

import androidx.lifecycle.ViewModel

class RecordViewModel : ViewModel() {

}
