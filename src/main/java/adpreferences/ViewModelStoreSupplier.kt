/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call forces the lazy, and
 * later calls reuse that owner.
 */
package adpreferences

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreSupplier(
    private val viewModelsFn: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModelsFn.value.viewModelStore
    }
}
