/*
 * Wraps the cache-size event settings from EventCountConfigParser in AnalyticsEventsConfigImpl, so
 * it serves as a Mapper for that type.
 */
package eventcount

import app.config2.ConfigDto
import config.Mapper
import config2.AnalyticsEventsConfigImpl

internal class EventCountConfigMapper : Mapper<AnalyticsEventsConfigImpl> {

    override fun map(config: ConfigDto?): AnalyticsEventsConfigImpl =
        AnalyticsEventsConfigImpl(EventCountConfigParser.parse(config))
}
