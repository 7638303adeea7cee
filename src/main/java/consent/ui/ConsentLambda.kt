package consent.ui

import androidx.fragment.app.Fragment
import consent2.GdprEventTracker as ConsentFragmentTracker
import consent.navigation2.ConsentRouterImpl as ConsentFragmentRouter
import ui.consent.viewmodel.ConsentViewModelFactory as ConsentFragmentViewModelFactory

/**
 * Builds the view-model factory for a ConsentFragment from the consent manager and the analytics
 * tracker held by the factory.
 */
internal class ConsentLambda(private val factory: ConsentFragmentFactory) : Function1<Fragment, ConsentFragmentViewModelFactory> {
    override fun invoke(fragment: Fragment): ConsentFragmentViewModelFactory {
        val consent = factory.consent
        return ConsentFragmentViewModelFactory(
            fragment,
            ConsentFragmentRouter(consent.navigator),
            consent.consentManager,
            ConsentFragmentTracker(consent.privacyInfo(), factory.analytics),
            consent.resourceProvider
        )
    }
}
