package consent.applies

/** Data received from the `/applies` endpoint */
data class AppliesData(
    val region: ConsentRegion,
    val gdprVendorListVersion: Int,
    val easyPostForce: Boolean,
    val easyGdprForce: Boolean,
    val easyOptInForce: Boolean,
    val easyAgate: AGateConfig
)
