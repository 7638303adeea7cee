/*
 * Declares the contract that BaseConfigProvider implements, and hosts a shared helper that turns a
 * price ceiling DTO into a PriceCeilingConfigImpl.
 */
package app.ads.config3

import app.config2.PriceCeilingDto
import app.mediator.config.PriceCeilingConfigImpl
import app.util.math.toBooleanFlag
import java.util.TreeMap

internal interface ConfigProvider {

    companion object {
        internal fun toPriceFloors(priceCeilingDto: PriceCeilingDto?, adsRemovedByPurchase: Boolean): PriceCeilingConfigImpl {
            // Ads removed by purchase force this off regardless of the DTO; a missing isEnabled
            // flag also means off.
            val enabled = !adsRemovedByPurchase && priceCeilingDto?.isEnabled.toBooleanFlag(default = false)
            //Floors are kept sorted, thus we create TreeMap here
            val priceFloors = priceCeilingDto?.priceCeiling
                ?.mapNotNull { (floor, cpm) ->
                    val floorInt = floor?.toDoubleOrNull() ?: return@mapNotNull null
                    // Entries whose floor string does not parse as a number, or whose cpm is null,
                    // are skipped; for a duplicate floor, toMap keeps the last cpm.
                    val cpmValue = cpm ?: return@mapNotNull null
                    floorInt to cpmValue
                }
                ?.toMap()
                ?.let { TreeMap(it) }
                ?: TreeMap<Double, Double>()

            return PriceCeilingConfigImpl(
                enabled, priceFloors
            )
        }
    }
}
