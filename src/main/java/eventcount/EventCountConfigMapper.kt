package eventcount

import app.config2.ConfigDto
import config.Mapper
import config2.AnalyticsEventsConfigImpl as EventCountConfigImpl

/**
 * Wraps the parsed cache-size settings in an EventCountConfigImpl.
 */
internal class EventCountConfigMapper : Mapper<EventCountConfigImpl> {

    override fun map(config: ConfigDto?): EventCountConfigImpl =
        EventCountConfigImpl(EventCountConfigParser.parse(config))
}
