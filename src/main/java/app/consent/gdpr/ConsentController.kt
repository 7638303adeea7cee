package app.consent.gdpr

import com.google.gson.Gson
import com.lorrafen.ads.AdNetwork
import consent6.BaseConsentStore
import consent6.ConsentSettings
import flow.AppDispatchers
import io.reactivex.Single
import java.util.Locale
import kotlinx.coroutines.withContext
import tcf.dto.VendorListDto
import tcf.dto.VendorListMapper
import vendorlist.NetworkContext
import vendorlist.VendorListFetcher
import vendorlist.VendorListFilter

/** The GDPR ads consent: the stored [AdsConsentState] decision. */
class ConsentController(
    settings: ConsentSettings<AdsConsentState>,
    clock: io.bidmachine.internal.b_2,
    private val vendorLists: NetworkContext
) : BaseConsentStore<AdsConsentState>(settings, clock) {

    fun reset() = setState(AdsConsentState.UNKNOWN)

    /**
     * The IAB vendors of the newest TCF vendor list (from the vendor-list server) that the list's
     * filter keeps; 0 while the list can't be had.
     */
    suspend fun countIabPartners(): Int = withContext(AppDispatchers.ioContext) {
        runCatching {
            val (language, json) = Single.create(VendorListFetcher(vendorLists, Locale.getDefault().toLanguageTag(), 0)).blockingGet()
            VendorListFilter().invoke(VendorListMapper().toVendorList(language, Gson().fromJson(json, VendorListDto::class.java))).vendors.size
        }.getOrDefault(0)
    }

    /** The ad networks asked for a plain yes/no consent: consentable, with no IAB vendor id. */
    fun countBoolPartners(): Int = AdNetwork.values().count { it.isConsentable && !it.isIabPartner }
}
