/*
 * Wraps a fixed PartnersFragment as a no-argument function that returns that same fragment on each
 * call.
 */
package melrano.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

class FragmentProvider(
    private val fragment: PartnersFragment
) : () -> PartnersFragment {

    override fun invoke(): PartnersFragment = fragment
}
