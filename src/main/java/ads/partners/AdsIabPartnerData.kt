/*
 * Describes one IAB ad partner by name, vendor id and optional id.
 */
package ads.partners

internal data class AdsIabPartnerData(
    val name: String,
    val vendorId: Int,

    val agapId: Int?
)
