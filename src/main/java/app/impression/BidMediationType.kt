package app.impression

import android.os.Bundle

/**
 * How an impression was mediated, reported as the events' m_type. The pre-bid and post-bid
 * types carry no med_id.
 */
sealed class BidMediationType(val type: String) {
    val value: String get() = type

    object AdmobMediationPreBid : BidMediationType("AdmobMediationPreBid")
    object AdmobMediationPostBid : BidMediationType("AdmobMediationPostBid")
    object ApplovinIntegrationPreBid : BidMediationType("ApplovinIntegrationPreBid")
    object ApplovinIntegrationPostBid : BidMediationType("ApplovinIntegrationPostBid")
    object ApplovinMAXBiddingMediation : BidMediationType("ApplovinMAXBiddingMediation")
    object AdmobMediationApplovinMAXWaterfallMediation :
        BidMediationType("AdmobMediationApplovinMAXWaterfallMediation")
    object GoogleAdManagerMediationApplovinMAXWaterfallMediation :
        BidMediationType("GoogleAdManagerMediationApplovinMAXWaterfallMediation")

    override fun toString(): String = type

    companion object {
        val allTypes: List<BidMediationType> by lazy {
            listOf(
                AdmobMediationPreBid, AdmobMediationPostBid, ApplovinIntegrationPreBid,
                ApplovinIntegrationPostBid, ApplovinMAXBiddingMediation,
                AdmobMediationApplovinMAXWaterfallMediation,
                GoogleAdManagerMediationApplovinMAXWaterfallMediation,
            )
        }

        /** The bid types: med_id is not sent for them. */
        val typesWithoutMedId: Set<BidMediationType> by lazy {
            setOf(
                AdmobMediationPreBid, AdmobMediationPostBid,
                ApplovinIntegrationPreBid, ApplovinIntegrationPostBid,
            )
        }
        val medIdExcludedTypes: Set<BidMediationType> get() = typesWithoutMedId
        val mediationTypes: Set<BidMediationType> get() = typesWithoutMedId

        /** The type a network stands for on its own: MAX's own bidding; other networks have none. */
        fun from(network: com.lorrafen.ads.AdNetwork): BidMediationType? =
            if (network == com.lorrafen.ads.AdNetwork.ApplovinMax) ApplovinMAXBiddingMediation else null

        /** The type an ad's extras name under "m_type", or null. */
        fun fromExtras(extras: Bundle): BidMediationType? =
            extras.getString("m_type")?.let { name -> allTypes.find { it.type == name } }
    }
}
