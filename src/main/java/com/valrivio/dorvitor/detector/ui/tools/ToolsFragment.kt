package com.valrivio.dorvitor.detector.ui.tools

import B2.PreferenceWriter
import G9.ComponentContextWrapper
import G9.ComponentManager
import Hc.FragmentViewModels
import Hc.StringResources
import I9.ComponentManagerOwner
import M5.SupportChatViewModel
import P0.CompositionStrategyHolder
import P5.LazyOwnerFunction
import Qb.CoroutineBuilders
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
import androidx.lifecycle.lifecycleScope
import app.cleaner.ui.ToolsContentComposable
import app.cleaner.ui.ToolsFragmentInjector
import app.cleaner.ui.ToolsFragmentProvider
import app.cleaner.ui.ToolsGuideChecker
import app.cleaner.ui.ToolsLifecycleCollector
import app.cleaner.ui.ToolsViewModel
import app.cleaner.ui.ToolsViewModelFactoryProvider
import ia.LazyMode
import k.ResultLauncher
import l0.ComposableContent
import app.attribution.AnalyticsManager
import z8.ProtectionStatus

/**
 * Fragment that builds its own component manager and hands out its context wrapped in a
 * ComponentContextWrapper, so lookups made through this fragment's context use its component.
 */
class ToolsFragment : Fragment(), ComponentManagerOwner {
    val componentLock =
        Any()
    @Volatile
    var componentManager: ComponentManager? = null
    var contextWrapper: ComponentContextWrapper? = null
    /**
     * Read from the base context the first time the wrapper is built. While true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    var hasValidContext = false
    var injected = false

    var activityLauncher: ResultLauncher? = null
    val toolsViewModelHolder: PreferenceWriter
    val sharedViewModelHolder: PreferenceWriter

    init {
        val toolsOwner = ToolsFragmentProvider(this, 0)
        val mode = LazyMode.NONE
        val toolsOwnerLazy = ProtectionStatus.createLazy(mode, IndexedProducer(15, toolsOwner))
        toolsViewModelHolder = FragmentViewModels.createLazy(
            this,
            ToolsViewModel::class,
            LazyOwnerFunction(toolsOwnerLazy, 4),
            LazyOwnerFunction(toolsOwnerLazy, 5),
            ToolsViewModelFactoryProvider(this, toolsOwnerLazy, 1)
        )
        val sharedOwner = ToolsFragmentProvider(this, 1)
        val sharedOwnerLazy = ProtectionStatus.createLazy(mode, IndexedProducer(16, sharedOwner))
        sharedViewModelHolder = FragmentViewModels.createLazy(
            this,
            SupportChatViewModel::class,
            LazyOwnerFunction(sharedOwnerLazy, 6),
            LazyOwnerFunction(sharedOwnerLazy, 7),
            ToolsViewModelFactoryProvider(this, sharedOwnerLazy, 0)
        )
    }

    fun getToolsViewModel(): ToolsViewModel = toolsViewModelHolder.value as ToolsViewModel

    fun initContext() {
        // The wrapper is built only once. Later attaches reuse it, which is why onAttach(Activity)
        // insists that the activity behind it stays the same.
        if (this.contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            this.hasValidContext = ContextFlags.read(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // Both onAttach overloads run on one attach, and a fragment can be attached again. The
        // flag makes the component check run only once per instance.
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as ToolsFragmentInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.track(AnalyticsManager.instance, "tools_screen_viewed", null, 30)
        // Registration is only allowed before the fragment reaches STARTED; onCreate is still
        // early enough.
        activityLauncher = registerForActivityResult(IndexedResultContract(5), SwitchingCallback(24, this))
        // Tied to lifecycleScope, so the collector is cancelled when the fragment is destroyed. It
        // is started once per fragment instance, not on every view recreation.
        CoroutineBuilders.launch(
            lifecycleScope,
            null,
            null,
            ToolsLifecycleCollector(this, null),
            3
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext())
        // The strategy decides when the composition is disposed relative to the view and the
        // fragment lifecycle.
        composeView.setViewCompositionStrategy(CompositionStrategyHolder.strategy)
        composeView.setContent(
            ComposableContent(
                -1414544954,
                ToolsContentComposable(this, 0),
                true
            )
        )
        return composeView
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        // Views inflated by this fragment get a context that resolves through the fragment's
        // component rather than the activity's.
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // A new coroutine is started on every resume, so this check runs again each time the
        // screen comes back into view.
        CoroutineBuilders.launch(
            lifecycleScope,
            null,
            null,
            ToolsGuideChecker(this, null),
            3
        )
    }

    override fun getContext(): Context? {
        // Returns null only when there is no base context and the flag read at wrapping time was
        // false. Otherwise the wrapper is built lazily here.
        if (super.getContext() == null && !hasValidContext) {
            return null
        }
        initContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentWrapper = contextWrapper
        // A retained fragment attached to a second activity would still hold a wrapper around the
        // first one. This check fails with the message instead of letting the stale context be
        // used.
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
        this.generatedComponent() as ToolsFragmentInjector
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // The default factory is wrapped so view models requested without an explicit factory are
        // created through the component-aware factory.
        return ProtectionStatus.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun generatedComponent(): Any? {
        // Outer null check skips the lock on the common path. The inner check stops two racing
        // threads from each building a manager.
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
