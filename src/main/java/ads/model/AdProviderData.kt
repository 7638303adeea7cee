/*
 * Records one ad provider's result within a mediation attempt: network, CPM, timing, success or
 * failure, floor, and placement identifiers. It also exposes the mediator type and mediator id
 * through MediationInfo.
 */
package ads.model

import bidresult.CustomFloorData
import app.impression.BidMediationType
import app.impression.MediationInfo
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork

data class AdProviderData(
    val adProvider: AdConfig2,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isSuccess: Boolean,
    val issue: String?,
    val reused: Int?,
    val customFloor: CustomFloorData?,
    val networkPlacement: String?,
    override val mediatorType: BidMediationType?,
    override val medId: String?,
    val adSource: String?,
    val adUnit: String?
) : MediationInfo {

    /**
     * Holds mutable versions of every field except adProvider, which is fixed at construction.
     */
    class AdProviderDataBuilder(val adProvider: AdConfig2) {
        /**
         * Starts from neutral defaults: unknown network, zero CPM and timestamps, unsuccessful,
         * and null for all optional fields.
         */
        var adNetwork: AdNetwork = AdNetwork.Unknown
        var cpm: Double = 0.0
        var startTimestamp = 0L
        var endTimestamp = 0L
        var isSuccess = false
        var issue: String? = null
        var reused: Int? = null
        var customFloor: CustomFloorData? = null
        var networkPlacement: String? = null
        var mediatorType: BidMediationType? = null
        var medId: String? = null
        var adSource: String? = null
        var adUnit: String? = null
    }
}
