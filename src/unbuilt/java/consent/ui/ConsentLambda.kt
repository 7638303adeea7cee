package consent.ui

import androidx.fragment.app.Fragment
import ui.consent.analytics.ConsentFragmentTracker
import ui.consent.navigation.ConsentFragmentRouter
import ui.consent.viewmodel.ConsentFragmentViewModelFactory

/**
 * Builds the view-model factory for a ConsentFragment from the consent manager and the analytics
 * tracker held by the factory.
 */
class ConsentLambda(private val factory: ConsentFragmentFactory) : Function1<Fragment, ConsentFragmentViewModelFactory> {
    override fun invoke(fragment: Fragment): ConsentFragmentViewModelFactory {
        val consent = factory.consent
        return ConsentFragmentViewModelFactory(
            fragment,
            ConsentFragmentRouter(consent.navigator),
            consent.components.stateManager,
            ConsentFragmentTracker(consent.privacyInfo(), factory.analytics),
            consent.components.activityController
        )
    }
}
