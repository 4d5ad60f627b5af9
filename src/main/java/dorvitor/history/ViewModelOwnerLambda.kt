/*
 * On each call, supplies either the view-model store or the creation extras of a lazily resolved
 * ViewModelStoreOwner, depending on index.
 */
package dorvitor.history

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelOwnerLambda(
    @JvmField val capturedRef: Lazy<*>,
    @JvmField val index: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Indices 0, 2, 4, 6 and 8 return the store. Every other index returns the owner's default
     * creation extras, or CreationExtras.Empty when the owner has no default factory. The first
     * read of capturedRef.value resolves the owner.
     */
    override fun invoke(): Any = when (index) {
        // even indices return the owner's store
        0, 2, 4, 6, 8 -> (capturedRef.value as ViewModelStoreOwner).viewModelStore

        // odd indices return the owner's creation extras
        1, 3, 5, 7 -> (capturedRef.value as ViewModelStoreOwner).let { o ->
            if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelCreationExtras else CreationExtras.Empty
        }

        else -> (capturedRef.value as ViewModelStoreOwner).let { o ->
            if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
