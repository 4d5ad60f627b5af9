/*
 * Hosts a Compose screen: after enabling edge-to-edge drawing, it gets a HomeViewModel scoped to
 * this activity through ViewModelProvider and passes it to Content, which becomes the activity's
 * root composable.
 */
package com.valrivio.dorvitor.detector.ui.securitycheck

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.activity.enableEdgeToEdge
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.home.HomeViewModel

class SecurityCheckActivity : BaseActivity() {

    lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // ViewModelProvider(this) returns the same HomeViewModel instance across configuration
        // changes of this activity, so Content keeps its state when the activity is recreated.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        setContent {
            Content(viewModel)
        }
    }
}
