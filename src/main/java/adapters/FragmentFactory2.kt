/*
 * Builds the view-model factory for the consent ads screen from a ConsentFragmentFactory receiver
 * and a Fragment argument, passing in the consent's navigator, manager, privacy info, analytics
 * and resource provider.
 */
package adapters

import androidx.fragment.app.Fragment
import app.consent2.ConsentManager2
import consent2.GdprEventTracker
import consent.navigation2.ConsentRouterImpl
import consent.ui.ConsentFragmentFactory
import consent.ui.ads.ConsentAdsViewModelFactory

/** Shared function object; [type] selects which body runs. */
class FragmentFactory2(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    /**
     * The when has only an else branch, so type never changes the result, and a receiver or
     * argument of another class throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (type) {
        else -> {
            val factory = receiver as ConsentFragmentFactory
            val fragment = arg as Fragment
            val consent = factory.consent
            ConsentAdsViewModelFactory(
                fragment,
                ConsentRouterImpl(consent.navigator),
                consent.consentManager as ConsentManager2,
                GdprEventTracker(consent.privacyInfo(), factory.analytics),
                consent.resourceProvider
            )
        }
    }
}
