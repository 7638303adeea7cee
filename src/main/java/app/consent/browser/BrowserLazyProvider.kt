package app.consent.browser

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner

/** Kind 0 supplies the view model store of a lazy owner; any other kind a tracking message for a view. */
class BrowserLazyProvider(val source: Any, val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Reading the lazy here resolves the owner only when the store is first needed.
        0 -> ((source as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        else -> "Start tracking - ${source as View}"
    }
}
