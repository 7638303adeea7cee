/*
 * Builds the view-model factory for MelraNoFragment from the consent component's state manager,
 * settings and activity controller. It also passes the partners tracker and cache shared by
 * ConsentFragmentFactory, and picks an open mode from the fragment's arguments.
 */
package consent.ui

import adpreferences.MelraNoFragment
import adpreferences.MelraNoViewModelFactory
import adpreferences.UiConfig
import melrano.navigation.MelraNoRouter
import app.navigation.MelraNoOpenMode

/**
 * Builds the MelraNoFragment's view-model factory, and requires the fragment to have arguments,
 * because requireArguments throws when there are none.
 */
class FragmentBindingLambda(private val factory: ConsentFragmentFactory) : Function1<MelraNoFragment, MelraNoViewModelFactory> {
    override fun invoke(fragment: MelraNoFragment): MelraNoViewModelFactory {
        val consent = factory.consent
        val components = consent.components
        return MelraNoViewModelFactory(
            fragment,
            components.stateManager,
            components.settings,
            MelraNoRouter(consent.navigator),
            components.activityController,
            UiConfig(),
            factory.partners,
            factory.melraNoCache,
            fragment.requireArguments().getInt("KEY_OPEN_MODE").let { mode ->
                MelraNoOpenMode.values().firstOrNull {
                    // The first constant whose value equals the stored int is chosen. A missing
                    // key reads as 0, and any number that no constant carries yields DEFAULT.
                    it.value == mode
                } ?: MelraNoOpenMode.DEFAULT
            }
        )
    }
}
