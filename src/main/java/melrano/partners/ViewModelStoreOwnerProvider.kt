/*
 * Supplies the fragment from a FragmentProvider as a ViewModelStoreOwner, calling the provider
 * again on each invocation.
 */
package melrano.partners

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val fragmentProvider: FragmentProvider
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
