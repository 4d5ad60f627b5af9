/*
 * Supplies the ViewModel factory lazily. Both branches resolve the store owner from vmLazy and use
 * its default factory when it implements HasDefaultViewModelProviderFactory, falling back to the
 * fragment's own default factory otherwise, so caseId does not change the result.
 */
package app.cleaner.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * Uses the store owner's default factory if it has one, else the fragment's.
 */
class ToolsViewModelFactoryProvider(val fragment: ToolsFragment, val vmLazy: Lazy<ViewModelStoreOwner>, val caseId: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (caseId) {
            0 -> {
                // Reading vmLazy.value resolves the owner on the first call, and later calls reuse
                // that same owner.
                val vm = vmLazy.value
                if (vm is HasDefaultViewModelProviderFactory) {
                    vm.defaultViewModelProviderFactory?.let { return it }
                }
                fragment.defaultViewModelProviderFactory
            }
            else -> {
                val vm = vmLazy.value
                if (vm is HasDefaultViewModelProviderFactory) {
                    vm.defaultViewModelProviderFactory?.let { return it }
                }
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
