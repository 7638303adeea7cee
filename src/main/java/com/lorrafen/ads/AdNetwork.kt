/*
 * Models each ad network the app knows as a singleton of the sealed AdNetwork interface, and turns
 * raw network strings back into those singletons. Four abstract bases set the shared rules.
 * BaseAdNetwork is for providers whose provider name is their own name. AdNetworkExtension is for
 * variants that forward almost every property to a wrapped BaseAdNetwork. MediationAdNetwork is
 * for mediators with no provider, vendor id or consent. BaseNetwork is for non-ad entries and for
 * Unknown and AsIs. The companion builds one map, on first use, keyed by lowercased networkName
 * from a fixed list; fromString looks strings up in it, and unifyAdNetwork and baseNetwork
 * collapse a variant to the network behind it.
 */
package com.lorrafen.ads

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lorrafen.sudoku.android.R

/**
 * Ad network related to any specific ad network provider.
 */
@Keep
sealed interface AdNetwork {

    /**
     * Ad network name.
     */
    val networkName: String

    /**
     * Ad provider name.
     */
    val adProvider: String?

    /**
     * Old values.
     */
    val oldValues: Set<String>

    /**
     * Network version.
     */
    val version: String

    /**
     * Privacy Policy Url.
     */
    val privacyPolicyUrl: String

    /**
     * AGAP id.
     */
    val agapId: Int?

    /**
     * Title string res id.
     */
    @get:StringRes
    val titleResId: Int?

    /**
     * Description string res id.
     */
    @get:StringRes
    val descriptionResId: Int?

    /**
     * IAB Vendor ID.
     */
    val iabVendorId: Int?

    /**
     * Network has consent/agree confirmations.
     */
    val isConsentable: Boolean

    /**
     * IAB Partner.
     */
    val isIabPartner: Boolean

    /**
     * Every implementation shown returns networkName unchanged, so logs and string templates print
     * the registered name, such as "dt_exchange" for Miterix or "APPLOVIN_EXCHANGE" with its
     * capitals for ApplovinExchange. An AsIs prints the raw string it was built from, in the
     * caller's casing.
     */
    override fun toString(): String

    /**
     * Unified [AdNetwork] from ad provider.
     */
    fun unifyAdNetwork(): AdNetwork {
        // The adProvider is looked up again through fromString without the AsIs fallback. A
        // BaseAdNetwork (adProvider = networkName) therefore maps back to its own registered
        // object, or to Unknown if it is not registered. Unknown and AsIs (adProvider "unknown")
        // both become Unknown. Networks with a null adProvider, such as the mediation networks,
        // LanviTec and Debug, return themselves.
        return adProvider?.let {
            fromString(it)
        } ?: this
    }

    /**
     * Used for entries that are not ad networks (LanviTec, Debug, Unknown, AsIs). The provider
     * defaults to null, and isConsentable is always false.
     */
    abstract class BaseNetwork(
        override val adProvider: String? = null,
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        @StringRes
        override val titleResId: Int? = null,
        @StringRes
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
    ) : AdNetwork {

        /**
         * Fixed to false for every BaseNetwork, and no constructor parameter can change it. Debug,
         * LanviTec, Unknown and every AsIs therefore never report consent confirmations.
         */
        override val isConsentable: Boolean
            get() = false

        /**
         * Returns the name exactly as stored, not lowercased, so AsIs("FooNet") prints "FooNet"
         * while its map lookup used "foonet".
         */
        override fun toString(): String {
            return networkName
        }

        /**
         * True only when an IAB vendor id was passed. LanviTec, Debug, Unknown and AsIs all pass
         * null, so each of them reports false.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null
    }

    /**
     * Base for real providers. adProvider is the network's own name, and isConsentable defaults to
     * true unless a subclass overrides it, as TikTok does with false. Because adProvider equals
     * networkName, a registered BaseAdNetwork unifies back to itself through the map.
     */
    abstract class BaseAdNetwork(
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        @StringRes
        override val titleResId: Int? = null,
        @StringRes
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
        override val isConsentable: Boolean = true,
    ) : AdNetwork {

        /**
         * Computed from networkName on every read. unifyAdNetwork passes this to fromString, which
         * lowercases it, so Miterix gives "dt_exchange", which finds Miterix again in the map.
         */
        override val adProvider: String?
            get() = networkName

        override fun toString(): String {
            return networkName
        }

        /**
         * Derived only from iabVendorId and never set on its own. AdMob with 755 gives true, and
         * Facebook with null gives false, even though Facebook has title and description strings.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null
    }

    /**
     * Base for mediation layers; only the name, version, privacy URL and agapId vary. ApplovinMax,
     * AdMobMediation and MelveLix read those values from their underlying BaseAdNetwork when the
     * mediation object is initialized. All other properties are constants fixed here.
     */
    abstract class MediationAdNetwork(
        override val networkName: String,
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int?
    ) : AdNetwork {

        override val titleResId: Int? = null
        override val descriptionResId: Int? = null
        /**
         * Always null, so isIabPartner below is always false for mediation networks.
         * AdMobMediation does not inherit AdMob's vendor id 755, even though it takes AdMob's
         * version and URL.
         */
        override val iabVendorId: Int? = null
        override val isConsentable: Boolean = false

        /**
         * A null provider makes the default unifyAdNetwork skip the lookup and return the
         * mediation network itself. For example, MelveLix stays MelveLix rather than becoming
         * IronSource.
         */
        override val adProvider: String? = null
        override val oldValues: Set<String> = emptySet()

        override fun toString(): String {
            return networkName
        }

        /**
         * Always false here, because iabVendorId is fixed to null.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null
    }

    /**
     * Base for variants of one BaseAdNetwork, such as prebid, postbid, native, custom or exchange
     * entries. Only networkName and oldValues belong to the variant. Every other property except
     * isConsentable is a getter that reads baseAdNetwork on each access, so a variant can never
     * carry a version, URL, vendor id or string resources of its own.
     */
    abstract class AdNetworkExtension(
        override val networkName: String,
        val baseAdNetwork: BaseAdNetwork,
        override val oldValues: Set<String> = emptySet(),
    ) : AdNetwork {

        /**
         * Resolves to the base's networkName. AmazonPostBid gives "amazonhb", so code that groups
         * by adProvider puts every variant with its base network.
         */
        override val adProvider: String?
            get() = baseAdNetwork.adProvider

        /**
         * Follows the base, so IronSourcePreBid reports 2878 and AmazonPreBid reports null.
         */
        override val agapId: Int?
            get() = baseAdNetwork.agapId

        override val descriptionResId: Int?
            get() = baseAdNetwork.descriptionResId

        /**
         * Forwarded from the base, so MiterixCustom reports 262 from Miterix and PubNativeCustom
         * reports 512 from PubNative.
         */
        override val iabVendorId: Int?
            get() = baseAdNetwork.iabVendorId

        /**
         * Always false, even when the base is consentable. AdMobNative reports false while AdMob
         * reports true, so only the base network itself can report consent confirmations.
         */
        override val isConsentable: Boolean
            get() = false

        override val privacyPolicyUrl: String
            get() = baseAdNetwork.privacyPolicyUrl

        override val titleResId: Int?
            get() = baseAdNetwork.titleResId

        /**
         * The version string comes from the base, so AmazonStatic reports Amazon's version.
         */
        override val version: String
            get() = baseAdNetwork.version

        override fun toString(): String {
            return networkName
        }

        /**
         * Partner status matches the base because the vendor id is forwarded. SmaatoNative is true
         * through Smaato's 82, and ChartBoostCustom is false because ChartBoost has null.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * Hands over straight to the base instead of letting the default look up this variant's
         * adProvider. For example, AdMobNativePostBid calls AdMob.unifyAdNetwork(), which calls
         * fromString("admob") and returns AdMob. An extension never unifies to itself.
         */
        override fun unifyAdNetwork(): AdNetwork {
            return baseAdNetwork.unifyAdNetwork()
        }
    }

    /**
     * Holds the lookup helpers. Their only shared state is the map below.
     */
    companion object {

        @Keep
        const val VERSION = 18

        /**
         * Built once, on the first call to values() or fromString. lazy's default mode is
         * synchronized, so callers racing on first use all get the same map. Only objects listed
         * in buildAdNetworkMap become keys.
         */
        private val adNetworkMap: Map<String, AdNetwork> by lazy {
            buildAdNetworkMap()
        }

        /**
         * Returns all supported [AdNetwork] objects.
         */
        fun values(): Collection<AdNetwork> = adNetworkMap.values

        /**
         * Try to find network by its name and return [AdNetwork]. If network is unknown
         * will return Unknown network.
         * If network is unknown, the value is not empty and fallbackToAsIs is true, will
         * return AsIs network with specified value as name.
         */
        fun fromString(value: String, fallbackToAsIs: Boolean = false): AdNetwork {
            // The input is lowercased before the lookup and the keys were lowercased when built,
            // so the match ignores case. "AdMob" and "ADMOB" both give AdMob, and "Smaato Native"
            // matches the key "smaato native". Spaces and underscores are not normalized, so
            // "smaato_native" does not match.
            return adNetworkMap[value.lowercase()] ?: if (value.isNotEmpty() && fallbackToAsIs) {
                // Builds a new instance on each call and keeps the caller's original casing.
                // fromString("FooNet", true) gives an AsIs with networkName "FooNet" and
                // adProvider "unknown". AsIs is a plain class, so two AsIs built from the same
                // string are not equal.
                AsIs(value)
            } else {
                // Reached for an unregistered value when the fallback is off, and for an empty
                // string even with the fallback on. fromString("foo") and fromString("", true)
                // both return the shared Unknown object.
                Unknown
            }
        }

        /**
         * Find base ad network from [AdNetworkExtension].
         */
        fun AdNetwork.baseNetwork(): AdNetwork? {
            // Unlike unifyAdNetwork, this does no map lookup. An extension yields its wrapped base
            // and anything else yields itself, so Unknown, AsIs and mediation networks come back
            // unchanged.
            return if (this is AdNetworkExtension) {
                baseAdNetwork
            } else {
                // For example, ApplovinMax.baseNetwork() stays ApplovinMax, while
                // ApplovinExchange.baseNetwork() gives Applovin.
                this
            }
        }

        /**
         * The list order matters. associateBy keeps insertion order, so values() yields networks
         * in this order, with mediation networks first and Unknown last. If two names lowercased
         * to the same key, the later entry would replace the earlier one. A new object must be
         * added here before fromString or values() can see it.
         */
        private fun buildAdNetworkMap(): Map<String, AdNetwork> {
            // Each entry is keyed by networkName.lowercase(). Names with capitals or spaces, such
            // as "INMOBI_NATIVE_BIDDING" or "BIGO Ads Native", are stored as
            // "inmobi_native_bidding" and "bigo ads native".
            return listOf(
                // mediations networks
                ApplovinMax,
                MelveLix,
                AdMobMediation,
                // admob
                AdMob,
                AdMobPreBid,
                AdMobPostBid,
                AdMobNative,
                AdMobNativePreBid,
                AdMobNativePostBid,
                GoogleAdManager,
                GoogleAdManagerPreBid,
                GoogleAdManagerPostBid,
                // applovin
                Applovin,
                ApplovinExchange,
                // amazonhb
                Amazon,
                AmazonStatic,
                AmazonPreBid,
                AmazonPostBid,
                // ironsource
                IronSource,
                IronSourceCustom,
                IronSourcePreBid,
                IronSourcePostBid,
                // fan
                Facebook,
                // miterix
                Miterix,
                MiterixCustom,
                MiterixPreBid,
                MiterixPostBid,
                // smaato
                Smaato,
                SmaatoNative,
                SmaatoPreBid,
                SmaatoPostBid,
                SmaatoCustom,
                // unityads
                Unity,
                // verve
                PubNative,
                PubNativePreBid,
                PubNativePostBid,
                PubNativeCustom,
                // bidmachine
                BidMachine,
                BidMachinePreBid,
                BidMachineCustom,
                BidMachinePostBid,
                // inmobi
                InMobi,
                InMobiNative,
                InMobiPreBid,
                InMobiPostBid,
                InMobiCustom,
                // vungle
                Vungle,
                VungleNative,
                VungleCustom,
                // Ogury
                Ogury,
                OguryPreBid,
                OguryPostBid,
                OguryCustom,
                // Tik Tok / pangle
                TikTok,
                TikTokCustom,
                TikTokPreBid,
                TikTokPostBid,
                // Mintegral
                Mintegral,
                MintegralCustom,
                // Moloco
                Moloco,
                ApplovinPreBid,
                ApplovinPostBid,
                // Velsavio
                Velsavio,
                VelsavioCustom,
                // BigoAds
                BigoAds,
                BigoAdsCustom,
                BigoAdsNative,
                // Chartboost
                ChartBoost,
                ChartBoostCustom,
                // LanviTec
                LanviTec,
                // Debug
                Debug,
                Unknown,
            ).associateBy { it.networkName.lowercase() }
        }
    }

    /**
     * Applovin ad network.
     */
    object Applovin : BaseAdNetwork(
        networkName = "applovin",
        version = "13.6.2",
        privacyPolicyUrl = "https://www.applovin.com/privacy",
        titleResId = R.string.applovin_consent_title,
        descriptionResId = R.string.applovin_consent_description,
        agapId = 1301
    )

    /**
     * Applovin Prebid network.
     */
    object ApplovinPreBid : AdNetworkExtension(
        networkName = "applovin_prebid",
        baseAdNetwork = Applovin
    )

    /**
     * Applovin Postbid network.
     */
    object ApplovinPostBid : AdNetworkExtension(
        networkName = "applovin_postbid",
        baseAdNetwork = Applovin
    )

    /**
     * Applovin Exchange ad network.
     */
    object ApplovinExchange : AdNetworkExtension(
        networkName = "APPLOVIN_EXCHANGE",
        baseAdNetwork = Applovin
    )

    /**
     * Applovin Max ad network.
     */
    object ApplovinMax : MediationAdNetwork(
        networkName = "applovinmax",
        version = Applovin.version,
        privacyPolicyUrl = Applovin.privacyPolicyUrl,
        agapId = Applovin.agapId
    )

    /**
     * AdMob ad network.
     */
    object AdMob : BaseAdNetwork(
        networkName = "admob",
        version = "25.2.0",
        privacyPolicyUrl = "https://www.google.com/policies/privacy/",
        titleResId = R.string.admob_consent_title,
        descriptionResId = R.string.admob_consent_description,
        iabVendorId = 755
    )

    /**
     * AdMob Prebid ad network.
     */
    object AdMobPreBid : AdNetworkExtension(
        networkName = "admob_prebid",
        baseAdNetwork = AdMob
    )

    /**
     * AdMob Postbid ad network.
     */
    object AdMobPostBid : AdNetworkExtension(
        networkName = "admob_postbid",
        baseAdNetwork = AdMob
    )

    /**
     * AdMob Native ad network.
     */
    object AdMobNative : AdNetworkExtension(
        networkName = "admob_native",
        baseAdNetwork = AdMob
    )

    /**
     * AdMob Native Prebid network.
     */
    object AdMobNativePreBid : AdNetworkExtension(
        networkName = "admob_native_prebid",
        baseAdNetwork = AdMob
    )

    /**
     * AdMob Native Postbid network.
     */
    object AdMobNativePostBid : AdNetworkExtension(
        networkName = "admob_native_postbid",
        baseAdNetwork = AdMob
    )

    /**
     * AdMobMediation ad network.
     */
    object AdMobMediation : MediationAdNetwork(
        networkName = "admob_mediation",
        version = AdMob.version,
        privacyPolicyUrl = AdMob.privacyPolicyUrl,
        agapId = AdMob.agapId
    )

    /**
     * GoogleAdManager ad network.
     */
    object GoogleAdManager : BaseAdNetwork(
        networkName = "google_admanager",
        version = "25.2.0",
        privacyPolicyUrl = "https://policies.google.com/privacy",
        agapId = null,
        titleResId = R.string.google_ad_manager_consent_title,
        descriptionResId = R.string.google_ad_manager_consent_description,
        iabVendorId = 755
    )

    /**
     * GoogleAdManager Prebid ad network.
     */
    object GoogleAdManagerPreBid : AdNetworkExtension(
        networkName = "google_admanager_prebid",
        baseAdNetwork = GoogleAdManager
    )

    /**
     * GoogleAdManager Postbid ad network.
     */
    object GoogleAdManagerPostBid : AdNetworkExtension(
        networkName = "google_admanager_postbid",
        baseAdNetwork = GoogleAdManager
    )

    /**
     * GoogleAdManager Native ad network.
     */
    object GoogleAdManagerNative : AdNetworkExtension(
        networkName = "google_admanager_native",
        baseAdNetwork = GoogleAdManager
    )

    /**
     * Amazon ad network.
     */
    object Amazon : BaseAdNetwork(
        networkName = "amazonhb",
        version = "11.3.1",
        privacyPolicyUrl = "https://aws.amazon.com/privacy/",
        iabVendorId = 793
    )

    /**
     * Amazon Prebid ad network.
     */
    object AmazonPreBid : AdNetworkExtension(
        networkName = "amazonhb_prebid",
        baseAdNetwork = Amazon
    )

    /**
     * Amazon Postbid ad network.
     */
    object AmazonPostBid : AdNetworkExtension(
        networkName = "amazonhb_postbid",
        baseAdNetwork = Amazon
    )

    /**
     * Amazon Static ad network.
     */
    object AmazonStatic : AdNetworkExtension(
        networkName = "amazonhb-static",
        baseAdNetwork = Amazon
    )

    /**
     * Miterix ad network.
     */
    object Miterix : BaseAdNetwork(
        networkName = "dt_exchange",
        version = "8.4.5",
        privacyPolicyUrl = "https://www.fyber.com/services-privacy-statement/",
        iabVendorId = 262,
        oldValues = setOf("miterix")
    )

    /**
     * Miterix Postbid ad network.
     */
    object MiterixPostBid : AdNetworkExtension(
        networkName = "dt_exchange_postbid",
        baseAdNetwork = Miterix,
        oldValues = setOf("miterix_postbid")
    )

    /**
     * Miterix Prebid ad network.
     */
    object MiterixPreBid : AdNetworkExtension(
        networkName = "dt_exchange_prebid",
        baseAdNetwork = Miterix,
        oldValues = setOf("miterix_prebid")
    )

    /**
     * Miterix Custom ad network.
     */
    object MiterixCustom : AdNetworkExtension(
        networkName = "dt_exchange_custom",
        baseAdNetwork = Miterix
    )

    /**
     * IronSource ad network.
     */
    object IronSource : BaseAdNetwork(
        networkName = "ironsource",
        version = "9.4.3",
        privacyPolicyUrl = "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
        titleResId = R.string.ironsource_consent_title,
        descriptionResId = R.string.ironsource_consent_description,
        iabVendorId = null,
        agapId = 2878
    )

    /**
     * IronSource Postbid ad network.
     */
    object IronSourcePostBid : AdNetworkExtension(
        networkName = "ironsource_postbid",
        baseAdNetwork = IronSource
    )

    /**
     * IronSource Prebid ad network.
     */
    object IronSourcePreBid : AdNetworkExtension(
        networkName = "ironsource_prebid",
        baseAdNetwork = IronSource
    )

    /**
     * IronSource Custom ad network.
     */
    object IronSourceCustom : AdNetworkExtension(
        networkName = "ironsource_custom",
        baseAdNetwork = IronSource
    )

    /**
     * IronSource Bidding ad network.
     */
    object IronSourceBidding : AdNetworkExtension(
        networkName = "IRONSOURCE_BIDDING",
        baseAdNetwork = IronSource
    )

    /**
     * Level Play ad network.
     */
    object MelveLix : MediationAdNetwork(
        networkName = "melvelix",
        version = IronSource.version,
        privacyPolicyUrl = IronSource.privacyPolicyUrl,
        agapId = IronSource.agapId
    )

    /**
     * Facebook ad network.
     */
    object Facebook : BaseAdNetwork(
        networkName = "meta",
        version = "6.21.0",
        privacyPolicyUrl = "https://www.facebook.com/about/privacy/",
        agapId = 89,
        titleResId = R.string.facebook_consent_title,
        descriptionResId = R.string.facebook_consent_description,
        iabVendorId = null
    )

    /**
     * Unity ad network.
     */
    object Unity : BaseAdNetwork(
        networkName = "unityads",
        version = "4.18.0",
        privacyPolicyUrl = "https://unity3d.com/legal/privacy-policy",
        agapId = 3234,
        titleResId = R.string.unity_consent_title,
        descriptionResId = R.string.unity_consent_description,
        iabVendorId = null
    )

    /**
     * PubNative / Verve ad network.
     */
    object PubNative : BaseAdNetwork(
        networkName = "verve",
        version = "3.8.2",
        privacyPolicyUrl = "https://pubnative.net/privacy-policy/",
        oldValues = setOf("pubnative"),
        iabVendorId = 512
    )

    /**
     * PubNative / Verve Postbid ad network.
     */
    object PubNativePostBid : AdNetworkExtension(
        networkName = "verve_postbid",
        baseAdNetwork = PubNative,
        oldValues = setOf("pubnative_postbid")
    )

    /**
     * PubNative / Verve Prebid ad network.
     */
    object PubNativePreBid : AdNetworkExtension(
        networkName = "verve_prebid",
        baseAdNetwork = PubNative,
        oldValues = setOf("pubnative_prebid")
    )

    /**
     * PubNative / Verve Custom ad network.
     */
    object PubNativeCustom : AdNetworkExtension(
        networkName = "verve_custom",
        baseAdNetwork = PubNative,
        oldValues = setOf("pubnative_custom")
    )

    /**
     * Smaato ad network.
     */
    object Smaato : BaseAdNetwork(
        networkName = "smaato",
        version = "23.1.0",
        privacyPolicyUrl = "https://www.smaato.com/privacy/",
        iabVendorId = 82
    )

    /**
     * Smaato Postbid ad network.
     */
    object SmaatoPostBid : AdNetworkExtension(
        networkName = "smaato_postbid",
        baseAdNetwork = Smaato
    )

    /**
     * Smaato Prebid ad network.
     */
    object SmaatoPreBid : AdNetworkExtension(
        networkName = "smaato_prebid",
        baseAdNetwork = Smaato
    )

    /**
     * Smaato Native ad network.
     */
    object SmaatoNative : AdNetworkExtension(
        networkName = "Smaato Native",
        baseAdNetwork = Smaato
    )

    /**
     * Smaato Custom ad network.
     */
    object SmaatoCustom : AdNetworkExtension(
        networkName = "smaato_custom",
        baseAdNetwork = Smaato
    )

    /**
     * Bidmachine ad network.
     */
    object BidMachine : BaseAdNetwork(
        networkName = "bidmachine",
        version = "3.7.0",
        privacyPolicyUrl = "https://bidmachine.io/privacy-policy/",
        agapId = 14332,
        iabVendorId = 736
    )

    /**
     * Bidmachine custom ad network.
     */
    object BidMachineCustom : AdNetworkExtension(
        networkName = "bidmachine_custom",
        baseAdNetwork = BidMachine
    )

    /**
     * Bidmachine Postbid ad network.
     */
    object BidMachinePostBid : AdNetworkExtension(
        networkName = "bidmachine_postbid",
        baseAdNetwork = BidMachine
    )

    /**
     * Bidmachine Prebid ad network.
     */
    object BidMachinePreBid : AdNetworkExtension(
        networkName = "bidmachine_prebid",
        baseAdNetwork = BidMachine
    )

    /**
     * Inmobi ad network.
     */
    object InMobi : BaseAdNetwork(
        networkName = "inmobi",
        version = "11.3.0",
        privacyPolicyUrl = "https://www.inmobi.com/privacy-policy/",
        iabVendorId = 333
    )

    /**
     * Inmobi Native ad network.
     */
    object InMobiNative : AdNetworkExtension(
        networkName = "INMOBI_NATIVE_BIDDING",
        baseAdNetwork = InMobi
    )

    /**
     * Inmobi Prebid ad network.
     */
    object InMobiPreBid : AdNetworkExtension(
        networkName = "inmobi_prebid",
        baseAdNetwork = InMobi
    )

    /**
     * Inmobi Postbid ad network.
     */
    object InMobiPostBid : AdNetworkExtension(
        networkName = "inmobi_postbid",
        baseAdNetwork = InMobi
    )

    /**
     * Inmobi Custom ad network.
     */
    object InMobiCustom : AdNetworkExtension(
        networkName = "inmobi_custom",
        baseAdNetwork = InMobi
    )

    /**
     * Vungle ad network.
     */
    object Vungle : BaseAdNetwork(
        networkName = "liftoff",
        version = "7.7.4",
        privacyPolicyUrl = "https://vungle.com/privacy/",
        agapId = 1423,
        titleResId = R.string.vungle_consent_title,
        descriptionResId = R.string.vungle_consent_description,
        iabVendorId = null,
        oldValues = setOf("vungle")
    )

    /**
     * Vungle Prebid ad network.
     */
    object VunglePreBid : AdNetworkExtension(
        networkName = "liftoff_prebid",
        baseAdNetwork = Vungle
    )

    /**
     * Vungle Postbid ad network.
     */
    object VunglePostBid : AdNetworkExtension(
        networkName = "liftoff_postbid",
        baseAdNetwork = Vungle
    )

    /**
     * Vungle Native ad network.
     */
    object VungleNative : AdNetworkExtension(
        networkName = "Liftoff Monetize Native",
        baseAdNetwork = Vungle
    )

    /**
     * Vungle Custom ad network.
     */
    object VungleCustom : AdNetworkExtension(
        networkName = "liftoff_custom",
        baseAdNetwork = Vungle,
        oldValues = setOf("vungle_custom")
    )

    /**
     * Ogury ad network.
     */
    object Ogury : BaseAdNetwork(
        networkName = "ogury",
        version = "6.2.2",
        privacyPolicyUrl = "https://ogury.com/privacy-policy/",
        iabVendorId = 31
    )

    /**
     * Ogury prebid ad network.
     */
    object OguryPreBid : AdNetworkExtension(
        networkName = "ogury_prebid",
        baseAdNetwork = Ogury
    )

    /**
     * Ogury postbid ad network.
     */
    object OguryPostBid : AdNetworkExtension(
        networkName = "ogury_postbid",
        baseAdNetwork = Ogury
    )

    /**
     * Ogury custom ad network.
     */
    object OguryCustom : AdNetworkExtension(
        networkName = "ogury_custom",
        baseAdNetwork = Ogury
    )

    /**
     * TikTok / Pangle ad network.
     */
    object TikTok : BaseAdNetwork(
        networkName = "pangle",
        version = "8.0.0.5",
        privacyPolicyUrl = "https://www.pangleglobal.com/privacy",
        oldValues = setOf("tiktok"),
        titleResId = R.string.tiktok_consent_title,
        descriptionResId = R.string.tiktok_consent_description,
        iabVendorId = null,
        isConsentable = false
    )

    /**
     * TikTok / Pangle custom ad network.
     */
    object TikTokCustom : AdNetworkExtension(
        networkName = "pangle_custom",
        baseAdNetwork = TikTok,
        oldValues = setOf("tiktok_custom")
    )

    /**
     * TikTok / Pangle Prebid ad network.
     */
    object TikTokPreBid : AdNetworkExtension(
        networkName = "pangle_prebid",
        baseAdNetwork = TikTok
    )

    /**
     * TikTok / Pangle Postbid ad network.
     */
    object TikTokPostBid : AdNetworkExtension(
        networkName = "pangle_postbid",
        baseAdNetwork = TikTok
    )

    /**
     * TikTok / Pangle Native ad network.
     */
    object TikTokNative : AdNetworkExtension(
        networkName = "Pangle Native",
        baseAdNetwork = TikTok
    )

    /**
     * Mintegral ad network.
     */
    object Mintegral : BaseAdNetwork(
        networkName = "mintegral",
        version = "17.1.61",
        privacyPolicyUrl = "https://www.mintegral.com/en/privacy/",
        titleResId = R.string.mintegral_consent_title,
        descriptionResId = R.string.mintegral_consent_description,
        iabVendorId = 867
    )

    /**
     * Mintegral custom ad network.
     */
    object MintegralCustom : AdNetworkExtension(
        networkName = "mintegral_custom",
        baseAdNetwork = Mintegral
    )

    /**
     * Mintegral Native ad network.
     */
    object MintegralNative : AdNetworkExtension(
        networkName = "Mintegral Native",
        baseAdNetwork = Mintegral
    )

    /**
     * Moloco ad network.
     */
    object Moloco : BaseAdNetwork(
        networkName = "moloco",
        version = "4.8.1",
        privacyPolicyUrl = "https://www.moloco.com/privacy-policy",
        titleResId = R.string.moloco_consent_title,
        descriptionResId = R.string.moloco_consent_description,
        iabVendorId = 807
    )

    /**
     * Moloco Native ad network.
     */
    object MolocoNative : AdNetworkExtension(
        networkName = "Moloco Native",
        baseAdNetwork = Moloco
    )

    /**
     * Velsavio ad network.
     */
    object Velsavio : BaseAdNetwork(
        networkName = "velsavio",
        version = "1.8.0",
        privacyPolicyUrl = "https://www.bucoup.com/privacy/privacypolicy.html",
        titleResId = R.string.velsavio_consent_title,
        iabVendorId = 1440
    )

    /**
     * Velsavio Custom ad network.
     */
    object VelsavioCustom : AdNetworkExtension(
        networkName = "velsavio_custom",
        baseAdNetwork = Velsavio
    )

    /**
     * BigoAds ad network.
     */
    object BigoAds : BaseAdNetwork(
        networkName = "bigoads",
        version = "5.9.0",
        privacyPolicyUrl = "",
        agapId = 16831,
        titleResId = R.string.bigoads_consent_title,
        iabVendorId = 1488
    )

    /**
     * BigoAds Custom ad network.
     */
    object BigoAdsCustom : AdNetworkExtension(
        networkName = "bigoads_custom",
        baseAdNetwork = BigoAds
    )

    /**
     * BigoAds Native ad network.
     */
    object BigoAdsNative : AdNetworkExtension(
        networkName = "BIGO Ads Native",
        baseAdNetwork = BigoAds
    )

    /**
     * Chartboost ad network.
     */
    object ChartBoost : BaseAdNetwork(
        networkName = "chartboost",
        version = "9.14.0",
        privacyPolicyUrl = "https://docs.chartboost.com/en/legal/privacy-policy/",
        agapId = 2898,
        titleResId = R.string.chartboost_consent_title,
        descriptionResId = R.string.chartboost_consent_description,
        iabVendorId = null
    )

    /**
     * Chartboost custom ad network.
     */
    object ChartBoostCustom : AdNetworkExtension(
        networkName = "chartboost_custom",
        baseAdNetwork = ChartBoost
    )

    /**
     * LanviTec non-ad network.
     */
    object LanviTec : BaseNetwork(
        networkName = "lanvitec",
        version = "5.30.0-streamB.70-SNAPSHOT",
        privacyPolicyUrl = "https://company.example/privacy",
        iabVendorId = null
    )

    /**
     * Debug network.
     */
    object Debug : BaseNetwork(
        networkName = "debug",
        version = "5.30.0-streamB",
        privacyPolicyUrl = "https://company.example/privacy",
        iabVendorId = null
    )

    /**
     * Unknown ad network.
     */
    object Unknown : BaseNetwork(
        adProvider = "unknown",
        networkName = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://company.example/privacy#appendix_a",
        iabVendorId = null
    )

    /**
     * As is network.
     */
    class AsIs(rawName: String) : BaseNetwork(
        adProvider = "unknown",
        networkName = rawName,
        version = "unknown",
        privacyPolicyUrl = "https://company.example/privacy#appendix_a",
        iabVendorId = null
    )
}
