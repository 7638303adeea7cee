/*
 * Shows the loading indicator on true and sets it to GONE on false, which frees its layout space.
 */
package adpreferences

import android.view.View

class ProgressVisibilityObserver(private val fragment: MelraNoFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.binding.loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
    }
}
