/*
 * Shows the tracking-protection settings in Compose and starts the VPN service after VPN consent
 * is granted. The BlocklistViewModel comes from this activity's store through the stock default
 * factory and is refreshed on every resume. The consent result repeats the fragment's start logic:
 * if consent is held, it saves protection on and starts the foreground service, then refreshes the
 * view model. onCreate must keep calling injectOnCreate, because super.onCreate runs there.
 */
package com.valrivio.dorvitor.detector.ui.vpn

import app.onboarding.ViewModelComponentHolder
import components.ComponentManagerOwner
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.vpn.support.TrackingProtectionPrefs
import app.vpn.ui.BlocklistViewModel
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService

class TrackingProtectionSettingsActivity : BaseActivity(), ComponentManagerOwner {

    var delegate: ViewModelComponentHolder? = null

    @Volatile
    var componentManager: ComponentManagerOwner? = null
    val componentLock = Any()
    var injected = false

    val viewModelHolder: ViewModelLazy<BlocklistViewModel>

    val activityLauncher: ActivityResultLauncher<Intent>

    init {
        // Fires during super.onCreate. The component is looked up once, and only if the
        // application implements ComponentManagerOwner; the result is discarded.
        addOnContextAvailableListener { if (!injected && application is ComponentManagerOwner) { injected = true; generatedComponent() } }
        val factoryProducer = { defaultViewModelProviderFactory }
        viewModelHolder =
            ViewModelLazy(
                BlocklistViewModel::class,
                { viewModelStore },
                factoryProducer,
                {
                    defaultViewModelCreationExtras
                }
            )
        // -1 is RESULT_OK: the VPN consent was given.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -1) {
                // A successful result is not enough: prepare must also return null before anything
                // is saved or started.
                if (VpnService.prepare(this) == null) {
                    TrackingProtectionPrefs.setProtectionEnabled(this, true)
                    ContextCompat.startForegroundService(this, Intent(this, TrackingProtectionVpnService::class.java))
                }
                getViewModel().refreshProtectionState()
            }
        }
    }

    /**
     * Passes the inherited factory through with no class-specific routing added.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = super.defaultViewModelProviderFactory

    fun getViewModel(): BlocklistViewModel = viewModelHolder.value

    override fun generatedComponent(): Any? {
        return componentManager().generatedComponent()
    }

    fun injectOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val application = application
        if (application is ComponentManagerOwner) {
            delegate = ViewModelComponentHolder()
            // Extras are stored only when the holder asks for them; onDestroy clears them.
            if (delegate!!.needsExtras()) {
                delegate!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    fun componentManager(): ComponentManagerOwner {
        if (componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    // Throws ClassCastException if the application does not implement
                    // ComponentManagerOwner.
                    this.componentManager = application as ComponentManagerOwner
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TrackingProtectionSettingsScreen(getViewModel())
        }
    }

    override fun onResume() {
        super.onResume()
        getViewModel().refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (delegate != null) {
            // Drops the creation extras held since onCreate, so the holder no longer references
            // them.
            delegate!!.extras = null
        }
    }
}
