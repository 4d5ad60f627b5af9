package com.valrivio.dorvitor.detector.ui.vpn

import B2.PreferenceWriter
import B3.SavedStateHolder
import G5.ContextAvailableListener
import G9.ActivityComponents
import I9.ComponentManagerOwner
import W5.SwitchingCallback
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.IndexedResultContract
import androidx.lifecycle.ViewModelProvider
import app.backpress.BaseActivity
import h.ActivityContent
import app.vpn.ui.BlocklistViewModel
import app.vpn.ui.SettingsContent
import app.vpn.ui.SettingsViewModelProducer
import jc.ModifierExt
import k.ResultLauncher
import l0.ComposableContent
import z8.ProtectionStatus

class TrackingProtectionSettingsActivity : BaseActivity(), ComponentManagerOwner {

    var delegate: SavedStateHolder? = null

    @Volatile
    var componentManager: ActivityComponents? = null
    val componentLock = Any()
    var injected = false

    val viewModelHolder: PreferenceWriter

    val activityLauncher: ResultLauncher

    init {
        // Added in the constructor so the listener is in place before the context becomes
        // available in onCreate.
        addOnContextAvailableListener(ContextAvailableListener(this, 3))
        val factoryProducer = SettingsViewModelProducer(this, 0)
        viewModelHolder =
            PreferenceWriter(
                BlocklistViewModel::class,
                SettingsViewModelProducer(this, 1),
                factoryProducer,
                SettingsViewModelProducer(
                    this,
                    2
                )
            )
        activityLauncher = registerForActivityResult(IndexedResultContract(4), SwitchingCallback(29, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ProtectionStatus.activityFactory(this, super.defaultViewModelProviderFactory)

    fun getViewModel(): BlocklistViewModel = viewModelHolder.value as BlocklistViewModel

    override fun generatedComponent(): Any? {
        return componentManager().generatedComponent()
    }

    /**
     * Calls super.onCreate itself, so onCreate must call this instead of super.onCreate, never
     * both.
     */
    fun injectOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val application = application
        // The saved-state holder is only set up when the application is a component owner.
        // Otherwise delegate stays null and onDestroy skips clearing it.
        if (application is ComponentManagerOwner) {
            delegate = componentManager().savedStateHolder()
            // Extras are filled only when the holder reports itself invalid, so a holder that is
            // still valid keeps its existing extras.
            if (delegate!!.isInvalid()) {
                delegate!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    fun componentManager(): ActivityComponents {
        // Double-checked locking; the @Volatile field makes the built manager visible to every
        // thread.
        if (componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ActivityComponents(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, since it performs super.onCreate before any content is set.
        injectOnCreate(savedInstanceState)
        ModifierExt.setup(this)
        ActivityContent.set(
            this,
            ComposableContent(
                1062152263,
                SettingsContent(this, 0),
                true
            )
        )
    }

    override fun onResume() {
        super.onResume()
        getViewModel().refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the extras reference when the activity is destroyed; delegate is null when the
        // application is not a component owner.
        if (delegate != null) {
            delegate!!.extras = null
        }
    }
}
