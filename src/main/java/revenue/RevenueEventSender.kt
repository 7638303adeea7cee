/*
 * Builds a daily-revenue event named ads_value_nimpression in USD with an empty Bundle for a given
 * amount, and passes it to the EventConsumer.
 */
package revenue

import android.os.Bundle
import analytics.EventConsumer
import app.event.RevenueEvent
import app.event.RevenueEventImpl

internal class RevenueEventSender(val analytics: EventConsumer) {
    /**
     * The amount is sent as given, even when it is zero or negative.
     */
    fun trackRevenue(revenue: Double) {
        val type = RevenueEvent.RevenueType.DAILY_REVENUE
        val event = RevenueEventImpl(
            type = type,
            name = "ads_value_nimpression",
            data = Bundle(),
            revenue = revenue,
            currency = "USD",
            "",
            null,
            null,
            null
        )
        analytics.track(event)
    }
}
