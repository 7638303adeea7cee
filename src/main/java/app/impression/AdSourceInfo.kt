/*
 * Maps the raw ad-source name or adapter class name reported for an impression onto a fixed set of
 * known sources, then maps each source onto an AdNetwork. Each known source is a singleton object
 * with a display name to match, an optional adapter class to match and the placement key tied to
 * it. Anything unmatched is kept as AsIs with its raw string. Callers run AdNetworkMapper.lookup
 * to get an AdSourceInfo and pass that result to toAdNetwork. The companion list all fixes which
 * objects lookup can return and the order it tries them in.
 */
package app.impression

import com.lorrafen.ads.AdNetwork

/**
 * First party representation of the raw ad source string
 */
sealed class AdSourceInfo(
    open val displayName: String?,
    open val adapterClass: String?,
    open val placementKey: String?
) {

    /**
     * toString in each object returns a short fixed label instead of the data object default;
     * lookup never compares against these labels, only against displayName and adapterClass.
     */
    data object AdMob :
        AdSourceInfo(displayName = "AdMob Network", adapterClass = null, placementKey = null) {

        override fun toString(): String = "AdMob"
    }

    data object AdMobWaterfall : AdSourceInfo(
        displayName = "AdMob Network Waterfall",
        adapterClass = null,
        placementKey = null
    ) {
        override fun toString(): String = "AdMobWaterfall"
    }

    /**
     * Has no display name, so lookup can reach it only through an exact, case-sensitive match of
     * adapterClassName.
     */
    data object AmazonCustomBidding : AdSourceInfo(
        displayName = null,
        adapterClass = "com.amazon.admob_adapter.APSAdMobCustomEvent",
        placementKey = "label"
    ) {
        override fun toString(): String = "AmazonCustomBidding"
    }

    data object BidMachineBidding : AdSourceInfo(
        displayName = "BidMachine (Bidding)",
        adapterClass = null,
        placementKey = "placement_id"
    ) {
        override fun toString(): String = "BidMachineiBidding"
    }

    data object Chartboost : AdSourceInfo(
        displayName = "Chartboost",
        adapterClass = null,
        placementKey =  "adLocation"
    ) {
        override fun toString(): String = "Chartboost"
    }

    data object InMobi : AdSourceInfo(
        displayName = "InMobi",
        adapterClass = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String = "InMobi"
    }

    data object InMobiBidding : AdSourceInfo(
        displayName = "InMobi (SDK) (bidding)",
        adapterClass = null,
        placementKey =  "placementid"
    ) {
        override fun toString(): String = "InMobiBidding"
    }

    /**
     * Matched by the display name "DT Exchange" but labelled Miterix; toAdNetwork maps both this
     * and MiterixBidding to AdNetwork.Miterix.
     */
    data object Miterix : AdSourceInfo(
        displayName = "DT Exchange",
        adapterClass = null,
        placementKey =  "spotId"
    ) {
        override fun toString(): String = "Miterix"
    }

    data object MiterixBidding : AdSourceInfo(
        displayName = "DT Exchange (Bidding)",
        adapterClass = null,
        placementKey =  "placement_id"
    ) {
        override fun toString(): String = "MiterixBidding"
    }

    data object IronSource : AdSourceInfo(
        displayName = "ironSource Ads* (deprecated)",
        adapterClass = null,
        placementKey =  "instanceId"
    ) {
        override fun toString(): String = "IronSource"
    }

    data object IronSourceBidding :
        AdSourceInfo(
            displayName = "ironSource Ads (bidding)",
            adapterClass = null,
            placementKey =  "instanceId"
        ) {
        override fun toString(): String = "IronSourceBidding"
    }

    /**
     * Matched by the Liftoff display names, yet toAdNetwork maps this and LiftOffBidding to
     * AdNetwork.Vungle.
     */
    data object LiftOff : AdSourceInfo(
        displayName = "Liftoff Monetize",
        adapterClass = null,
        placementKey =  "placementID"
    ) {
        override fun toString(): String = "LiftOff"
    }

    data object LiftOffBidding : AdSourceInfo(
        displayName = "Liftoff Monetize (bidding)",
        adapterClass = null,
        placementKey =  "placementID"
    ) {
        override fun toString(): String = "LiftOffBidding"
    }

    data object MetaBidding : AdSourceInfo(
        displayName = "Meta Audience Network (bidding)",
        adapterClass = null,
        placementKey =  "placement_id"
    ) {
        override fun toString(): String = "MetaBidding"
    }

    data object Mintegral : AdSourceInfo(
        displayName = "Mintegral",
        adapterClass = null,
        placementKey =  "ad_unit_id"
    ) {
        override fun toString(): String = "Mintegral"
    }

    data object MintegralBidding : AdSourceInfo(
        displayName = "Mintegral (bidding)",
        adapterClass = null,
        placementKey =  "ad_unit_id"
    ) {
        override fun toString(): String = "MintegralBidding"
    }

    data object MolocoBidding : AdSourceInfo(
        displayName = "Moloco Ads SDK (Bidding)",
        adapterClass = null,
        placementKey =  "ad_unit_id"
    ) {
        override fun toString(): String = "MolocoBidding"
    }

    data object Pangle : AdSourceInfo(
        displayName = "Pangle",
        adapterClass = null,
        placementKey = "placementid"
    ) {
        override fun toString(): String = "Pangle"
    }

    data object PangleBidding : AdSourceInfo(
        displayName = "Pangle (bidding)",
        adapterClass = null,
        placementKey =  "placementid"
    ) {
        override fun toString(): String = "PangleBidding"
    }

    data object UnityAdsBidding : AdSourceInfo(
        displayName = "Unity Ads (bidding)",
        adapterClass = null,
        placementKey =  "zoneId"
    ) {
        override fun toString(): String = "UnityAdsBidding"
    }

    /**
     * Fallback for an unmatched source: it keeps the raw string, which may be null, as both
     * rawValue and displayName, and as a data class two AsIs values with the same string compare
     * equal.
     */
    data class AsIs(val rawValue: String?) : AdSourceInfo(rawValue, null, null) {
        override val displayName: String?
            get() = rawValue
    }

    companion object {
        /**
         * lookup scans this list front to back and returns the first hit, so the order decides the
         * winner when more than one entry matches; AsIs is not listed, so lookup produces it only
         * as the fallback.
         */
        val all: List<AdSourceInfo> = listOf(
            // the order matters, don't change it
            AdMobWaterfall,
            AdMob,
            AmazonCustomBidding,
            BidMachineBidding,
            InMobi,
            InMobiBidding,
            IronSource,
            IronSourceBidding,
            LiftOff,
            LiftOffBidding,
            MetaBidding,
            Mintegral,
            MintegralBidding,
            MolocoBidding,
            Pangle,
            PangleBidding,
            UnityAdsBidding,
            Chartboost,
            MiterixBidding,
            Miterix
        )
    }

    object AdNetworkMapper {
        /**
         * Example: lookup("chartboost", null) returns Chartboost because the display name is
         * compared ignoring case, while lookup("Foo Ads", null) matches nothing and yields
         * AsIs("Foo Ads").
         */
        fun lookup(rawValue: String?, adapterClassName: String?) =
            all.find {
                // A null rawValue or adapterClassName never matches, since a non-null string never
                // equals null and a null displayName or adapterClass is skipped by the safe call;
                // either test alone is enough for a hit.
                it.displayName?.equals(rawValue, true) == true ||
                    it.adapterClass?.equals(adapterClassName) == true
            } ?: AsIs(rawValue)

        /**
         * The when is exhaustive over the sealed class, so adding a subtype without a branch here
         * fails to compile; an AsIs holding "Foo" becomes AdNetwork.AsIs("Foo"), and AsIs(null)
         * becomes AdNetwork.Unknown.
         */
        fun toAdNetwork(adSource: AdSourceInfo): AdNetwork =
            when (adSource) {
                AdMob, AdMobWaterfall -> AdNetwork.AdMob
                AmazonCustomBidding -> AdNetwork.Amazon
                BidMachineBidding -> AdNetwork.BidMachine
                Miterix, MiterixBidding -> AdNetwork.Miterix
                InMobi, InMobiBidding -> AdNetwork.InMobi
                IronSource, IronSourceBidding -> AdNetwork.IronSource
                LiftOff, LiftOffBidding -> AdNetwork.Vungle
                MetaBidding -> AdNetwork.Facebook
                Mintegral, MintegralBidding -> AdNetwork.Mintegral
                MolocoBidding -> AdNetwork.Moloco
                Pangle, PangleBidding -> AdNetwork.TikTok
                UnityAdsBidding -> AdNetwork.Unity
                Chartboost -> AdNetwork.ChartBoost
                is AsIs -> adSource.rawValue?.let { AdNetwork.AsIs(it) } ?: AdNetwork.Unknown
            }
    }
}
