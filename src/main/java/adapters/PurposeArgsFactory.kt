/*
 * Type 0 forwards to Uc.g; any other value builds the view-model factory for a purpose's
 * learn-more screen from the ConsentFragmentFactory's consent and the fragment's arguments.
 */
package adapters

import app.campaign.nav.NavigatorCampaignInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import consent.purpose.PurposeFragment
import consent.purpose.PurposeLearnMoreViewModelFactory
import consent.ui.ConsentFragmentFactory
import consent.navigation.ConsentNavigator

/** Shared function object; [type] selects which body runs. */
class PurposeArgsFactory(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> Uc.g(receiver as Uc, arg as InMobiNative)
        else -> {
            val factory = receiver as ConsentFragmentFactory
            val fragment = arg as PurposeFragment
            val consent = factory.consent
            // The fragment must carry arguments holding a PurposeData under KEY_PURPOSE_DATA:
            // requireArguments throws when there are none, and the !! throws when the key is
            // absent.
            PurposeLearnMoreViewModelFactory(
                resourceProvider = consent.resourceProvider,
                purposeData = fragment.requireArguments().getParcelable<PurposeData>("KEY_PURPOSE_DATA")!!,
                melraNoCache = factory.melraNoCache,
                args = NavigatorCampaignInfo(consent.navigator as ConsentNavigator)
            )
        }
    }
}
