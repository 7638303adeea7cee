package config

import app.ads.config.BidEligibility
import app.value.DoubleBox
import java.util.SortedMap
import java.util.TreeMap

/** A network's price map from the config (price to placement id), keyed by boxed prices as the bid configs hold them; empty when absent. */
fun SortedMap<Double, String>?.getSortedMap(): TreeMap<DoubleBox, String> =
    BidEligibility.toTreeMap(this?.mapKeys { DoubleBox(it.key) })
