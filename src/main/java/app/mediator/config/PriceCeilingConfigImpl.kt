/*
 * Enable flag plus a price-ceiling map kept sorted by its Double keys.
 */
package app.mediator.config

import java.util.TreeMap

data class PriceCeilingConfigImpl(
    val isEnabled: Boolean,
    val priceCeiling: TreeMap<Double, Double>,
)
