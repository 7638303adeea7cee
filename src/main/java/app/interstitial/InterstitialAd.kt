package app.interstitial

/** The interstitial ad that bid adapters load and the controllers show. */
typealias InterstitialAd = interstitialcore.Interstitial
