package adapters

import androidx.fragment.app.Fragment
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import consent2.GdprEventTracker
import consent.navigation2.ConsentRouterImpl
import consent.ui.ConsentFragmentFactory
import consent.ui.ads.ConsentAdsViewModelFactory

/** Shared function object; [type] selects which body runs. */
class FragmentFactory2(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (type) {
        // Type 0 passes straight to the native ad handler.
        0 -> Uc.c(receiver as Uc, arg as InMobiNative)
        else -> {
            // Builds the view model factory for the consent ads screen from the shared consent
            // instance.
            val factory = receiver as ConsentFragmentFactory
            val fragment = arg as Fragment
            val consent = factory.consent
            ConsentAdsViewModelFactory(
                fragment = fragment,
                router = ConsentRouterImpl(consent.consentFeedAlias),
                eventBus = consent.coreManager.eventBus,
                eventTracker = GdprEventTracker(consent.getPrivacyInfo(), factory.analytics),
                consentFeed = consent.coreManager.consentFeed
            )
        }
    }
}
