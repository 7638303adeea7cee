/*
 * Works because Fragment implements ViewModelStoreOwner; it returns the same fragment that
 * FragmentProvider holds.
 */
package ui.consent.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val ownerProvider: FragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
