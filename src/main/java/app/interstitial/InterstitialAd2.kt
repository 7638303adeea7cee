package app.interstitial

/** The interstitial ad under the name the controllers and mediators use. */
typealias InterstitialAd2 = interstitialcore.Interstitial
