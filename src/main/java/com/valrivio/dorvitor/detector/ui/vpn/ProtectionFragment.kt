/*
 * Hosts the tracking-protection screen as a Compose view and starts the VPN service once VPN
 * consent is held. The BlocklistViewModel lives in this fragment's own store and is built by the
 * application's component through the overridden default factory. onResume refreshes it each time
 * the fragment comes back. The consent launcher is registered at construction and calls
 * startProtection on RESULT_OK. Attach handling and component lookup follow the same pattern as
 * the tools fragment.
 */
package com.valrivio.dorvitor.detector.ui.vpn

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.startup.AppComponent
import app.startup.AppComponentImpl
import app.startup.ServiceProvider
import app.vpn.support.TrackingProtectionPrefs
import app.vpn.ui.BlocklistViewModel
import app.vpn.ui.ProtectionContent
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import components.ComponentManagerOwner

class ProtectionFragment : Fragment(), ComponentManagerOwner {
    val componentLock =
        Any()
    @Volatile
    var componentManager: ComponentManagerOwner? = null
    var contextWrapper: ContextWrapper? = null
    var hasValidContext = false
    var injected = false
    /**
     * Built on first read. No factory producer is given, so createViewModelLazy uses
     * defaultViewModelProviderFactory, which sends this class to the component.
     */
    val viewModelHolder: Lazy<BlocklistViewModel>

    val activityLauncher: ActivityResultLauncher<Intent>

    init {
        viewModelHolder = createViewModelLazy(BlocklistViewModel::class, { viewModelStore })
        // Registered during construction, well before STARTED, so it is always available by the
        // time the fragment is created.
        // -1 is RESULT_OK: the VPN consent was given.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -1) startProtection()
        }
    }

    fun getViewModel(): BlocklistViewModel = viewModelHolder.value

    /** Saves protection on and starts the VPN service, while the VPN consent is held. */
    fun startProtection() {
        val context = requireContext()
        // prepare returns null only when consent is already held. Otherwise nothing is saved or
        // started, but the state is still refreshed below.
        if (VpnService.prepare(context) == null) {
            TrackingProtectionPrefs.setProtectionEnabled(context, true)
            // On API 26 and later this goes through startForegroundService; below that it uses
            // startService.
            ContextCompat.startForegroundService(context, Intent(context, TrackingProtectionVpnService::class.java))
        }
        // Runs whether or not the service was started, so the screen shows the current state
        // either way.
        getViewModel().refreshProtectionState()
    }

    fun initContext() {
        if (this.contextWrapper == null) {
            contextWrapper = ContextWrapper(super.getContext())
            this.hasValidContext = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When hosted by an activity, super.onAttach(context) already calls onAttach(Activity), so
        // the work here is normally done already.
        initContext()
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as AppComponent
    }

    override fun onResume() {
        super.onResume()
        // Refreshes every time the fragment returns to the foreground, including after the consent
        // dialog closes.
        getViewModel().refresh()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val ComposeView =
            ComposeView(requireContext())
        // The composition is disposed with the view lifecycle, so a recreated view composes
        // afresh.
        ComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        ComposeView.setContent { ProtectionContent(this) }
        return ComposeView
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        return layoutInflater.cloneInContext(
            ContextWrapper(layoutInflater.context)
        )
    }

    override fun getContext(): Context? {
        // Returns null before attach; no wrapper is made around a missing context.
        if (super.getContext() == null && !hasValidContext) {
            return null
        }
        initContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentWrapper = contextWrapper
        // Throws IllegalStateException when the first Activity under the existing wrapper is not
        // the one now attaching.
        check(
            currentWrapper == null || generateSequence(currentWrapper as Context) { (it as? ContextWrapper)?.baseContext }
                .firstOrNull { it is Activity } == activity
        ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext()
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as AppComponent
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        val component = generatedComponent() as AppComponentImpl
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                if (modelClass == BlocklistViewModel::class.java) ServiceProvider(component, 4, 1).get() as T
                else defaultFactory.create(modelClass, extras)
        }
    }

    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    // Needs an attached activity whose application implements
                    // ComponentManagerOwner; otherwise this throws.
                    this.componentManager = requireActivity().application as ComponentManagerOwner
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
