/*
 * Parameters passed to an adapter's requestBid, each carrying a galdaLor value.
 */
package app.data.model

import app.value.DoubleBox

interface BidParams {
    val galdaLor: DoubleBox
}
