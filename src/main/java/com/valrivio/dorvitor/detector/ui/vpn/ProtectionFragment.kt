package com.valrivio.dorvitor.detector.ui.vpn

import B2.PreferenceWriter
import E.FactoryFunction
import G9.ComponentContextWrapper
import G9.ComponentManager
import Hc.FragmentViewModels
import Hc.StringResources
import I9.ComponentManagerOwner
import P0.CompositionStrategyHolder
import P5.LazyOwnerFunction
import U3.IndexedProducer
import W5.SwitchingCallback
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.ContextFlags
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.IndexedResultContract
import androidx.lifecycle.ViewModelProvider
import app.cleaner.ui.DispatchFunction2
import ia.LazyMode
import app.vpn.ui.BlocklistViewModel
import app.vpn.ui.ProtectionFragmentInjector
import k.ResultLauncher
import l0.ComposableContent
import z8.ProtectionStatus

/**
 * Same component and context wrapping as ToolsFragment, but the result launcher is registered in
 * the constructor and the view model is refreshed on each resume.
 */
class ProtectionFragment : Fragment(), ComponentManagerOwner {
    val componentLock =
        Any()
    @Volatile
    var componentManager: ComponentManager? = null
    var contextWrapper: ComponentContextWrapper? = null
    var hasValidContext = false
    var injected = false
    /**
     * Resolved lazily on first getViewModel call, which must not happen before the fragment is
     * attached.
     */
    val viewModelHolder: PreferenceWriter

    val activityLauncher: ResultLauncher

    init {
        val ownerProducer = IndexedProducer(19, this)
        val ownerLazy = ProtectionStatus.createLazy(LazyMode.NONE, IndexedProducer(20, ownerProducer))
        viewModelHolder = FragmentViewModels.createLazy(
            this,
            BlocklistViewModel::class,
            LazyOwnerFunction(ownerLazy, 8),
            LazyOwnerFunction(ownerLazy, 9),
            FactoryFunction(23, this, ownerLazy)
        )
        // Registered during construction, well before STARTED, so it is always available by the
        // time the fragment is created.
        activityLauncher = registerForActivityResult(IndexedResultContract(4), SwitchingCallback(28, this))
    }

    fun getViewModel(): BlocklistViewModel = viewModelHolder.value as BlocklistViewModel

    fun initContext() {
        if (this.contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            this.hasValidContext = ContextFlags.read(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // Both onAttach overloads reach this point; the flag keeps the component check to a single
        // run.
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as ProtectionFragmentInjector
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so state changed on another screen is reloaded whenever this
        // fragment returns.
        getViewModel().refresh()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val ComposeView =
            ComposeView(requireContext())
        ComposeView.setViewCompositionStrategy(CompositionStrategyHolder.strategy)
        ComposeView.setContent(
            ComposableContent(
                -2073805733,
                DispatchFunction2(
                    3,
                    this
                ), true
            )
        )
        return ComposeView
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !hasValidContext) {
            return null
        }
        initContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentWrapper = contextWrapper
        // Fails when a fragment that was already wrapped is attached to a different activity.
        StringResources.check(
            currentWrapper == null || ComponentManager.baseActivity(
                currentWrapper
            ) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContext()
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as ProtectionFragmentInjector
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ProtectionStatus.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun generatedComponent(): Any? {
        // Double-checked locking; componentManager is @Volatile for safe publication.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
