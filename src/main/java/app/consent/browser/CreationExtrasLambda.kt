package app.consent.browser

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the default creation extras of the lazily resolved owner,
 * or empty extras when the owner has no default factory.
 */
class CreationExtrasLambda(
    val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Reading the value here forces the lazy owner, so it must be resolvable whenever the
        // extras are requested.
        val owner = lazyOwner.value
        // Owners without a default factory, such as a bare ViewModelStoreOwner, fall back to empty
        // extras instead of failing.
        val factory: HasDefaultViewModelProviderFactory? = if (owner is HasDefaultViewModelProviderFactory) owner else null
        return if (factory != null) {
            factory.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
