/*
 * Hosts the tools screen as a Compose view and gets its dependency component from the application.
 * On attach, the host context is wrapped once and the component type is checked. Both view models
 * are created lazily: ToolsViewModel is built from the component by the overridden default
 * factory, and SupportChatViewModel comes from the store of the second provider's owner. onCreate
 * registers the intent-sender launcher and starts a lifecycle-bound collector, and each resume
 * starts a guide check.
 */
package com.valrivio.dorvitor.detector.ui.tools

import app.support.SupportChatViewModel
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.cleaner.ui.ToolsContentComposable
import app.cleaner.ui.ToolsFragmentProvider
import app.cleaner.ui.ToolsGuideChecker
import app.cleaner.ui.ToolsLifecycleCollector
import app.cleaner.ui.ToolsViewModel
import app.cleaner.ui.ToolsViewModelFactoryProvider
import app.startup.AppComponent
import app.startup.AppComponentImpl
import app.startup.ServiceProvider
import components.ComponentManagerOwner
import kotlinx.coroutines.launch
import app.attribution.AnalyticsManager

class ToolsFragment : Fragment(), ComponentManagerOwner {
    val componentLock =
        Any()
    /**
     * Volatile so that a value set inside the lock is seen by threads that read it without
     * locking.
     */
    @Volatile
    var componentManager: ComponentManagerOwner? = null
    /**
     * Created once by initContext around the base fragment context, then returned by getContext
     * from then on.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * This class only ever sets it to false, so getContext returns null whenever the base fragment
     * has no context.
     */
    var hasValidContext = false
    /**
     * Limits the component check to a single run even if both onAttach overloads fire.
     */
    var injected = false

    /**
     * Null until onCreate registers it, so intent senders can only be launched after onCreate.
     */
    var activityLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    val toolsViewModelHolder: Lazy<ToolsViewModel>
    val sharedViewModel: Lazy<SupportChatViewModel>

    init {
        val toolsOwner = ToolsFragmentProvider(this, 0)
        val mode = LazyThreadSafetyMode.NONE
        // Resolved on first use without locking, so the owner is looked up once, when the view
        // model is first read.
        val toolsOwnerLazy: Lazy<ViewModelStoreOwner> = lazy(mode) { toolsOwner() }
        // Nothing is created here. The view model is built the first time the holder is read,
        // using the owner's default creation extras if it offers them and empty extras otherwise.
        toolsViewModelHolder = createViewModelLazy(
            ToolsViewModel::class,
            { toolsOwnerLazy.value.viewModelStore },
            { (toolsOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
            ToolsViewModelFactoryProvider(this, toolsOwnerLazy, 1)
        )
        val sharedOwner = ToolsFragmentProvider(this, 1)
        val sharedOwnerLazy: Lazy<ViewModelStoreOwner> = lazy(mode) { sharedOwner() }
        // Wired the same way as the tools view model but over the second provider's owner, so this
        // model lives as long as that owner's store.
        sharedViewModel = createViewModelLazy(
            SupportChatViewModel::class,
            { sharedOwnerLazy.value.viewModelStore },
            { (sharedOwnerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
            ToolsViewModelFactoryProvider(this, sharedOwnerLazy, 0)
        )
    }

    fun getToolsViewModel(): ToolsViewModel = toolsViewModelHolder.value

    fun initContext() {
        // Runs at most once per instance; later calls find the wrapper and leave it unchanged.
        if (this.contextWrapper == null) {
            contextWrapper = ContextWrapper(super.getContext())
            // No flag is stored in the base context here, so the get-context fix stays on.
            this.hasValidContext = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host is an activity, super.onAttach(context) calls onAttach(Activity), so the
        // wrapper and the injected flag are normally set before these lines run.
        initContext()
        if (this.injected) {
            return
        }
        this.injected = true
        // Only verifies the component type; there is nothing to inject
        this.generatedComponent() as AppComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.capture("tools_screen_viewed")
        // Registration is only allowed before the fragment reaches STARTED; onCreate is still
        // early enough.
        // Anything but RESULT_OK (-1) shows the failure toast; duration 1 is Toast.LENGTH_LONG.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != -1) {
                Toast.makeText(requireContext(), 2132018667, 1).show()
            }
        }
        // Runs in lifecycleScope, so the collection is cancelled when the fragment is destroyed.
        lifecycleScope.launch { ToolsLifecycleCollector(this@ToolsFragment).collect() }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext())
        // The composition is disposed with the view's lifecycle rather than the fragment's, so a
        // recreated view gets a fresh composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { ToolsContentComposable(this, 0).invoke() }
        return composeView
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater see a ContextWrapper around the inflater's own
        // context.
        return layoutInflater.cloneInContext(
            ContextWrapper(layoutInflater.context)
        )
    }

    override fun onResume() {
        super.onResume()
        // A new check is launched on every resume.
        lifecycleScope.launch { ToolsGuideChecker(this@ToolsFragment).check() }
    }

    override fun getContext(): Context? {
        // Before attach the base context is null, so this returns null rather than wrapping
        // nothing.
        if (super.getContext() == null && !hasValidContext) {
            return null
        }
        initContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentWrapper = contextWrapper
        // Walks the existing wrapper's baseContext chain to its first Activity. If that differs
        // from the newly attaching activity, as when the same instance is attached to a recreated
        // activity, this throws IllegalStateException.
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
            /**
             * Only ToolsViewModel comes from the component; every other class falls through to the
             * stock factory.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                if (modelClass == ToolsViewModel::class.java) ServiceProvider(component, 3, 1).get() as T
                else defaultFactory.create(modelClass, extras)
        }
    }

    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    // requireActivity throws when the fragment is not attached, and the cast fails
                    // if the application does not implement ComponentManagerOwner.
                    this.componentManager = requireActivity().application as ComponentManagerOwner
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
