/*
 * Returns the ConsentFragment it was built with, typed as Fragment.
 */
package ui.consent.viewmodel

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: ConsentFragment,
): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
