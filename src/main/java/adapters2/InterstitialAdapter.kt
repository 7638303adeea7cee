/*
 * Interstitial form of the sealed adapter; it adds no behavior.
 */
package adapters2

import com.lorrafen.ads.AdType

internal class InterstitialAdapter(adType: AdType) : BidMachineAdapter(adType)
