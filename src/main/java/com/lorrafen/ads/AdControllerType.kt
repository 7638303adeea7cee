package com.lorrafen.ads

/** The facade's ad controllers by kind: the three formats and the cross-promo ad. */
enum class AdControllerType {
    REWARDED,
    INTERSTITIAL,
    PROMO_MAIN,
    BANNER,
}
