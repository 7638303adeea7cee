package com.lorrafen.ads

/**
 * Ad format. [value] is the code stored in saved load states; [analyticsName] prefixes the
 * analytics keys of that format.
 */
enum class AdType(val value: String, val analyticsName: String) {
    BANNER("banner", "banner"),
    INTERSTITIAL("interstitial", "inter"),
    REWARDED("rewarded", "rewarded"),
}

/** The same ad format under the name other builds of the code use. */
typealias AdType2 = AdType
