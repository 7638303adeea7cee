/*
 * The published form of a history record, with the price wrapped in a DoubleBox.
 */
package revenue.metrics

import app.value.DoubleBox

data class RevenueHistoryRecord constructor(val time: Long, val price: DoubleBox)
