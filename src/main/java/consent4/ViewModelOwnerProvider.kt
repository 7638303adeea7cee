/*
 * Returns the fragment from the wrapped FragmentProvider, exposed as the ViewModelStoreOwner.
 */
package consent4

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val ownerProvider: FragmentProvider
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
