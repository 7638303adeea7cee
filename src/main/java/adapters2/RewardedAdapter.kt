/*
 * Rewarded form of the sealed adapter; it adds no behavior.
 */
package adapters2

import com.lorrafen.ads.AdType

internal class RewardedAdapter(adType: AdType) : BidMachineAdapter(adType)
