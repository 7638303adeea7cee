/*
 * Builds each consent screen fragment with its dependencies, drawn from the ConsentComponent,
 * analytics tracker and MelraNo cache held as properties. The fragment manager calls instantiate
 * with a class name. A matching name builds the fragment with a view-model factory or dependency
 * bundle, sometimes through helper objects such as ConsentLambda and FragmentBindingLambda that
 * read this factory's public properties later. Any other name falls back to the default creation
 * through the class's no-argument constructor.
 */
package consent.ui

import android.app.ActivityManager
import android.content.Context
import adapters.FragmentFactory2
import adapters.PurposeArgsFactory
import melrano.MelraNoCache
import melrano.navigation.MelraNoRouter
import melrano.partners.PartnersViewModelFactory
import melrano.tracking.PartnersEventTracker
import androidx.compose.foundation.text.input.internal.FragmentArgsFactory
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.consent.browser.ConsentBrowserFragment
import app.lanvitec.adapter.LanviTecAdapter
import analytics.AnalyticsTracker
import consent.block.BlockAppFragment
import consent.block.BlockAppViewModelFactory
import consent.block.Theme
import app.agate.StopAppInteractor
import app.bitset.compat.BitSetAdapter
import k9.ConsentComponent
import consent3.ConsentHost
import consent.optin.ConsentOptInFragment
import consent.optin.OptInDependencies
import app.consent2.ConsentManager2
import consent4.PrivacySettingsFragment
import consent.purpose.PurposeFragment
import consent.ui.ads.ConsentAdsFragment
import identification.Identification
import adpreferences.MelraNoFragment
import ui.animation.AnimationHelper
import ui.consent.viewmodel.ConsentFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

class ConsentFragmentFactory(
    val context: Context,
    val activityManager: ActivityManager,
    val consent: ConsentComponent,
    val analytics: AnalyticsTracker,
    val preferences: Identification,
    val melraNoCache: MelraNoCache
) : FragmentFactory() {
    /**
     * One tracker is created per factory and shared by every PartnersFragment and MelraNo
     * view-model factory it builds.
     */
    val partners: PartnersEventTracker =
        PartnersEventTracker(consent.privacyInfo(), analytics)

    /**
     * Each branch matches the requested name against a fragment's fully qualified Java class name,
     * so a subclass of a listed fragment falls through to the default creation.
     */
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment =
        when (className) {
            ConsentAdsFragment::class.java.name -> ConsentAdsFragment(viewModelProvider = FragmentFactory2(this, 1))
            // ConsentHost receives a function of the fragment, so a new router and a new
            // GdprEventTracker are built on each call rather than shared like partners.
            ConsentHost::class.java.name -> ConsentHost { fragment ->
                consent3.ConsentViewModelFactory(
                    fragment,
                    ConsentRouterImpl(consent.navigator),
                    consent.consentManager,
                    GdprEventTracker(consent.privacyInfo(), analytics),
                    consent.resourceProvider
                )
            }

            // ConsentLambda keeps only this factory and reads consent and analytics when the
            // fragment invokes it.
            ConsentFragment::class.java.name -> ConsentFragment(ConsentLambda(this))

            // The collaborators are passed directly, with a new AnimationHelper for each fragment
            // instance.
            ConsentBrowserFragment::class.java.name -> ConsentBrowserFragment(
                LanviTecAdapter(consent.navigator),
                consent.resourceProvider,
                AnimationHelper(context)
            )

            PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment(
                viewModelFactory = FragmentArgsFactory(this, 1),
                animationHelper = AnimationHelper(context)
            )

            // The lambda passes this factory's partners tracker and melraNoCache, so MelraNo view
            // models report through the same tracker as PartnersFragment.
            MelraNoFragment::class.java.name -> MelraNoFragment(viewModelProvider = FragmentBindingLambda(this))

            // The partners view-model factory is built eagerly here, when the fragment itself is
            // created.
            PartnersFragment::class.java.name -> PartnersFragment(partnersViewModelFactory = PartnersViewModelFactory(
                MelraNoRouter(consent.navigator),
                consent.components.activityController,
                partners,
                melraNoCache
            ))

            PurposeFragment::class.java.name -> PurposeFragment(args = PurposeArgsFactory(this, 1))
            // Runs when the fragment asks for its factory. It throws if the fragment has no
            // arguments, if KEY_BLOCK_REASON is absent, if the string names no Theme constant, or
            // if consentManager is not a ConsentManager2.
            BlockAppFragment::class.java.name -> BlockAppFragment(viewModelProvider = { fragment ->
                BlockAppViewModelFactory(
                    consent.resourceProvider,
                    Theme.valueOf(fragment.requireArguments().getString("KEY_BLOCK_REASON")!!),
                    BitSetAdapter(consent.navigator),
                    (consent.consentManager as ConsentManager2).agate(),
                    StopAppInteractor(context)
                )
            })
            // The dependencies are built eagerly, and the cast to ConsentManager2 throws
            // ClassCastException for any other manager type.
            ConsentOptInFragment::class.java.name -> ConsentOptInFragment(
                OptInDependencies(
                    ConsentRouterImpl(consent.navigator),
                    consent.consentManager as ConsentManager2,
                    GdprEventTracker(consent.privacyInfo(), analytics),
                    consent.resourceProvider
                )
            )
            else -> super.instantiate(classLoader, className)
        }
}
