package consent.ui

import android.app.ActivityManager
import android.content.Context
import adapters.FragmentFactory2
import adapters.PurposeArgsFactory
import melrano.MelraNoCache
import melrano.navigation.MelraNoRouter
import melrano.partners.PartnersViewModelFactory
import melrano.tracking.PartnersEventTracker
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.text.input.internal.x2_2
import androidx.compose.material.k3_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.consent.browser.ConsentBrowserFragment
import app.consent.browser.navigation.ConsentBrowserRouter
import analytics.AnalyticsTracker
import consent.block.BlockAppFragment
import k9.ConsentComponent
import consent3.ConsentHost
import consent.optin.ConsentOptInFragment
import consent4.PrivacySettingsFragment
import consent.purpose.PurposeFragment
import consent.ui.ads.ConsentAdsFragment
import identification.Identification
import adpreferences.MelraNoFragment
import ui.animation.AnimationHelper
import ui.consent.viewmodel.ConsentFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

/**
 * Builds consent-screen fragments with constructor arguments, which the default FragmentFactory
 * cannot supply because it needs a no-argument constructor.
 */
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
     * Matches on the exact class name, so a subclass of any listed fragment falls through to the
     * default reflective instantiation.
     */
    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment =
        when (className) {
            // Each provider receives this factory, so the fragments it creates share the same
            // consent manager, analytics and cache.
            ConsentAdsFragment::class.java.name -> ConsentAdsFragment(viewModelProvider = FragmentFactory2(this, 1))
            ConsentHost::class.java.name -> ConsentHost(viewModelProvider = k3_2(this, 2))

            ConsentFragment::class.java.name -> ConsentFragment(viewModelFactory = ConsentLambda(this))

            // Every browser fragment gets its own new AnimationHelper tied to the application
            // context.
            ConsentBrowserFragment::class.java.name -> ConsentBrowserFragment(
                ConsentBrowserRouter(consent.navigator),
                consent.components.activityController,
                AnimationHelper(context)
            )

            PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment(
                viewModelFactory = x2_2(this, 1),
                animationHelper = AnimationHelper(context)
            )

            MelraNoFragment::class.java.name -> MelraNoFragment(viewModelProvider = FragmentBindingLambda(this))

            PartnersFragment::class.java.name -> PartnersFragment(partnersViewModelFactory = PartnersViewModelFactory(
                MelraNoRouter(consent.navigator),
                consent.components.activityController,
                partners,
                melraNoCache
            ))

            PurposeFragment::class.java.name -> PurposeFragment(viewModelFactory = PurposeArgsFactory(this, 1))
            BlockAppFragment::class.java.name -> BlockAppFragment(viewModelProvider = v_2(this, 3))
            // Any class not listed here goes through the default reflective path, which requires a
            // public no-argument constructor.
            ConsentOptInFragment::class.java.name -> ConsentOptInFragment(viewModelFactory = w_2(this, 2))
            else -> super.instantiate(classLoader, className)
        }
}
