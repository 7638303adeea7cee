/*
 * Supplies the given fragment itself as the ViewModelStoreOwner, returning the same instance on
 * every call.
 */
package adpreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProvider(
    private val provider: Fragment
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider
    }

}
