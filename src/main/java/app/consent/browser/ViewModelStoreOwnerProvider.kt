/*
 * Calls the wrapped provider and casts its result to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package app.consent.browser

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(val provider: FragmentSelfProvider) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
