/*
 * Hands PurposeLearnMoreViewModel to the lifecycle ViewModel machinery, passing along the resource
 * provider, purpose data, cache and navigator it holds.
 */
package consent.purpose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import melrano.MelraNoCache
import app.campaign.nav.NavigatorCampaignInfo
import ui.text.ResourceProvider

internal class PurposeLearnMoreViewModelFactory(
    private val resourceProvider: ResourceProvider,
    private val purposeData: PurposeData,
    private val melraNoCache: MelraNoCache,
    private val args: NavigatorCampaignInfo
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the requested class when the view model can be assigned to it, including
        // ViewModel itself. Any other class throws.
        if (modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) {
            return PurposeLearnMoreViewModel(resourceProvider, purposeData, melraNoCache, args) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
