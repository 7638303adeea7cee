package app.consent.gdpr

import com.google.gson.Gson
import com.lorrafen.ads.AdNetwork
import consent6.BaseConsentStore
import consent6.ConsentSettings
import flow.AppDispatchers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ads.partners.AdsPartnerListStateInfo
import app.bitset.BitSetImpl
import vendorlist.VendorListData
import vendorlist.VendorListStateInfo
import vendorlist.VendorPurposeUtils
import java.util.Locale
import kotlinx.coroutines.withContext
import tcf.dto.VendorListDto
import tcf.dto.VendorListMapper
import vendorlist.VendorListProvider
import vendorlist.VendorListFilter

/** The GDPR ads consent: the stored [AdsConsentState] decision. */
class ConsentController internal constructor(
    internal val settings: GdprConsentSettings,
    clock: app.time.Clock,
    /** The TCF vendor list: stored, refreshed from the vendor-list server (vendorlist.VendorListRepository). */
    private val vendorLists: VendorListProvider
) : BaseConsentStore<AdsConsentState>(settings, clock) {

    fun reset() = setState(AdsConsentState.UNKNOWN)

    /**
     * The decision with the vendor-list state and bool partners' consent it was given with (the ad
     * preferences' choices on [vendorList]): stored, then read back by [adVendorsAndState].
     */
    fun update(
        state: AdsConsentState,
        vendorList: VendorListData?,
        vendorListStateInfo: VendorListStateInfo,
        adsPartnerListStateInfo: AdsPartnerListStateInfo
    ) {
        settings.stateInfo = GdprConsentStateInfo(
            vendorList?.let { vendorListStateInfo.copy(version = it.version) } ?: vendorListStateInfo,
            adsPartnerListStateInfo
        )
        setState(state)
    }

    /**
     * The IAB vendors of the TCF vendor list that the list's filter keeps; 0 while the list can't
     * be had.
     */
    suspend fun countIabPartners(): Int = withContext(AppDispatchers.ioContext) {
        runCatching { vendorList().blockingGet().vendors.size }.getOrDefault(0)
    }

    /**
     * The TCF vendor list, filtered as the partner count is: the stored one while it is up to date,
     * else the newest from the vendor-list server (then stored).
     */
    fun vendorList(): Single<VendorListData> =
        vendorLists.fetchVendorList(true)
            .map { VendorListFilter().invoke(it) }
            .subscribeOn(Schedulers.io())

    /**
     * The stored decision with the vendor-list state it stands for (the ad preferences' starting
     * choices): the state stored by [update] (moved on to [vendorList] when given for an older
     * list); else accepted turns every purpose, vendor and bool partner of [vendorList] on, anything
     * else leaves them off.
     */
    fun adVendorsAndState(vendorList: VendorListData): Single<Pair<AdsConsentState, GdprConsentStateInfo>> = Single.fromCallable {
        val state = getState()
        settings.stateInfo?.let { stored ->
            val info = stored.vendorListStateInfo
            return@fromCallable state to if (info.version == vendorList.version) stored
                else stored.copy(vendorListStateInfo = vendorlist.VendorListStateFactoryImpl.migrate(state, info, vendorList))
        }
        val on = state == AdsConsentState.ACCEPTED
        fun bits(size: Int, ids: Iterable<Int>) = BitSetImpl(size).apply { if (on) ids.forEach { set(it, true) } }
        val maxPurpose = VendorPurposeUtils.maxPurposeId(vendorList.purposes)
        val maxVendor = VendorPurposeUtils.maxVendorId(vendorList.vendors)
        val vendorIds = vendorList.vendors.map { it.id }
        state to GdprConsentStateInfo(
            VendorListStateInfo(
                vendorList.specificationVersion, vendorList.version,
                bits(maxPurpose, vendorList.purposes.map { it.id }), bits(maxPurpose, VendorPurposeUtils.legIntPurposeIds),
                bits(maxVendor, vendorIds), null, bits(maxVendor, vendorIds)
            ),
            AdsPartnerListStateInfo(AdNetwork.values().filter { it.isConsentable && !it.isIabPartner }.associate { it.networkName to on })
        )
    }

    /** The ad networks asked for a plain yes/no consent: consentable, with no IAB vendor id. */
    fun countBoolPartners(): Int = AdNetwork.values().count { it.isConsentable && !it.isIabPartner }
}
