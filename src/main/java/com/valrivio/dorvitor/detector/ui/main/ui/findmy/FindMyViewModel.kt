/*
 * Exposes a fixed text string as read-only LiveData, backed by a private mutable holder that is
 * set at construction.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.findmy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FindMyViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is slideshow Fragment"
    }
    val text: LiveData<String> = _text
}
