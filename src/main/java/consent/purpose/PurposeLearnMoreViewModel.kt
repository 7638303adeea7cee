/*
 * Builds the ordered list of rows for one purpose's detail screen and publishes it through
 * purposeItems. The init block launches on viewModelScope and assembles the rows on the default
 * dispatcher. It then assigns the result back on the scope's own dispatcher, so observers get one
 * complete list rather than partial updates. The rows are the purpose name and description, then
 * any illustrations, then vendor sections chosen by purposeType. Purposes get two vendor sections
 * with consent values from melraNoCache, while special purposes and features get one section each
 * with null consent.
 */
package consent.purpose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.sudoku.android.R
import melrano.MelraNoCache
import melrano.ListItem
import flow.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider
import purpose.PurposeType
import app.campaign.nav.NavigatorCampaignInfo

internal class PurposeLearnMoreViewModel(
    private val resourceProvider: ResourceProvider,
    private val purposeData: PurposeData,
    private val melraNoCache: MelraNoCache,
    navigator: NavigatorCampaignInfo
) : NavigatorViewModel<NavigatorCampaignInfo>(navigator) {

    /**
     * Stays empty until the init coroutine finishes. Only this class writes it, and other code
     * reads it through the read-only purposeItems.
     */
    private val mutablePurposeItems: MutableLiveData<List<ListItem>> = MutableLiveData()
    val purposeItems: LiveData<List<ListItem>> = mutablePurposeItems

    init {
        viewModelScope.launch {
            mutablePurposeItems.value = withContext(AppDispatchers.defaultDispatcher) {
                mutableListOf<ListItem>().apply {
                    add(PurposeLearnMoreHeaderData(purposeData.name))
                    add(PurposeLearnMoreTextData(purposeData.description))

                    // When there are no illustrations, their header is skipped too, so no heading
                    // appears without rows under it.
                    if (purposeData.illustrations.isNotEmpty()) {
                        add(PurposeLearnMoreHeaderData(resourceProvider.getString(R.string.eb_consent_tcf_illustrations)))
                        purposeData.illustrations.forEach {
                            add(PurposeLearnMoreTextData(it))
                        }
                    }

                    when (purposeData.purposeType) {
                        PurposeType.PURPOSE -> {
                            // A vendor matches when this purposeData is contained in its purposes,
                            // so the match depends on how PurposeData defines equality.
                            val vendorsRequestingConsent = melraNoCache
                                .getVendors()
                                .filter {
                                    purposeData in it.purposes
                                }

                            // The count is passed as text; for example, three matching vendors
                            // format the string with "3". With zero vendors the header is still
                            // added, followed by no rows.
                            add(PurposeLearnMoreHeaderData(resourceProvider.formatString(R.string.eb_consent_ads_tcf_vendors_requesting_consent, vendorsRequestingConsent.size.toString())))
                            addAll(vendorsRequestingConsent.map {
                                // Consent state for these rows comes from the store's vendorsConsent
                                // (its getLegIntVendorsConsent()), keyed by vendor id; a missing id gives a null consent.
                                val consent = melraNoCache.getLegIntVendorsConsent()[it.id]
                                PurposeLearnMoreVendorItemData(vendorId = it.id, hasConsent = consent, name = it.name)
                            })

                            // A vendor that lists the purpose in both legIntPurposes and
                            // flexiblePurposes appears once, because filter tests each vendor only
                            // once.
                            val vendorsClaimLegInt = melraNoCache
                                .getVendors()
                                .filter {
                                    purposeData in it.legIntPurposes || purposeData in it.flexiblePurposes
                                }

                            add(PurposeLearnMoreHeaderData(resourceProvider.formatString(R.string.eb_consent_ads_tcf_vendors_claim_leg_int, vendorsClaimLegInt.size.toString())))
                            addAll(vendorsClaimLegInt.map {
                                // The map is read for each vendor, and a vendor id missing from it
                                // gives a null consent.
                                val consent = melraNoCache.getLegIntConsent()[it.id]
                                PurposeLearnMoreVendorItemData(vendorId = it.id, hasConsent = consent, name = it.name)
                            })
                        }
                        PurposeType.SPECIAL_PURPOSE -> {
                            val vendors = melraNoCache
                                .getVendors()
                                .filter {
                                    purposeData in it.specialPurposes
                                }

                            add(PurposeLearnMoreHeaderData(resourceProvider.formatString(R.string.eb_consent_ads_tcf_special_purpose_use, vendors.size.toString())))
                            addAll(vendors.map {
                                // No consent map is consulted for special purposes, so every row
                                // here carries null consent.
                                PurposeLearnMoreVendorItemData(vendorId = it.id, hasConsent = null, name = it.name)
                            })
                        }
                        PurposeType.FEATURE -> {
                            val vendors = melraNoCache
                                .getVendors()
                                .filter {
                                    purposeData in it.features
                                }

                            add(PurposeLearnMoreHeaderData(resourceProvider.formatString(R.string.eb_consent_ads_tcf_feature_use, vendors.size.toString())))
                            addAll(vendors.map {
                                // Feature rows, like special purpose rows, always carry null
                                // consent.
                                PurposeLearnMoreVendorItemData(vendorId = it.id, hasConsent = null, name = it.name)
                            })
                        }
                    }
                }
            }
        }
    }
}
