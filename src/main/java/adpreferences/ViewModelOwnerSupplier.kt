/*
 * Forwards each call to the wrapped owner supplier, calling it anew every time without caching.
 */
package adpreferences

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerSupplier(
    private val ownerSupplier: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerSupplier.invoke()
    }
}
