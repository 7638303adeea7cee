package app.bratazo

/**
 * Where a cross-promo campaign shows: the main promo screen, or in place of an interstitial or a
 * rewarded ad. [value] goes to the promo server, [analyticsName] to analytics.
 */
enum class AdType(val value: String, val analyticsName: String) {
    MAIN("main", "main"),
    INTERSTITIAL("interstitial", "inter"),
    REWARDED("rewarded", "rewarded"),
}
