/*
 * Supplies creation extras by reading the lazy owner on each call: an owner that provides a
 * default factory gives its default extras, and any other owner gets CreationExtras.Empty.
 */
package adpreferences

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplier(
    private val viewModelsFn: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value forces the lazy on the first call, and later calls reuse the same owner.
        val owner = viewModelsFn.value

        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        } else {
            return CreationExtras.Empty
        }
    }
}
