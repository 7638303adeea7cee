/*
 * Carries one impression's revenue, network and placement for MediationInfo; mediatorType simply
 * returns the stored mType.
 */
package ads.impressions

import app.impression.BidMediationType
import app.impression.MediationInfo
import com.lorrafen.ads.AdNetwork

internal data class AdMobMediationImpressionData(
    val revenue: Double,
    val network: AdNetwork,
    val networkPlacement: String?,
    override val medId: String?,
    val mType: BidMediationType,
) : MediationInfo {
    override val mediatorType: BidMediationType
        get() = mType
}
