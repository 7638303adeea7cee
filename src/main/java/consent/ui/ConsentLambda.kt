/*
 * Gives ConsentFragment a function that turns the fragment into a ConsentViewModelFactory, reading
 * the consent component and analytics from the owning ConsentFragmentFactory at call time.
 */
package consent.ui

import androidx.fragment.app.Fragment
import consent2.GdprEventTracker
import consent.navigation2.ConsentRouterImpl
import ui.consent.viewmodel.ConsentViewModelFactory

internal class ConsentLambda(private val factory: ConsentFragmentFactory) : Function1<Fragment, ConsentViewModelFactory> {
    override fun invoke(fragment: Fragment): ConsentViewModelFactory {
        val consent = factory.consent
        // Each call makes a new router and a new tracker.
        return ConsentViewModelFactory(
            fragment,
            ConsentRouterImpl(consent.navigator),
            consent.consentManager,
            GdprEventTracker(consent.privacyInfo(), factory.analytics),
            consent.resourceProvider
        )
    }
}
