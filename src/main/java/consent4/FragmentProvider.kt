/*
 * Returns the same PrivacySettingsFragment it was built with, on every call.
 */
package consent4

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: PrivacySettingsFragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
