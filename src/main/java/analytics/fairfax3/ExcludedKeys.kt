package analytics.fairfax3

// Keys excluded from the request body when consent is not granted.
object ExcludedKeys {
    /**
     * Names are matched against body keys, so changing one changes what is stripped.
     */
    val excludedKeys = setOf(
        "device_id",
        "vendor_id",
        "country"
    )
}
