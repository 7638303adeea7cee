package eventcount

import app.config2.ConfigDto
import config.Mapper
import config2.EventCountConfigImpl

/**
 * Wraps the parsed cache-size settings in an EventCountConfigImpl.
 */
class EventCountConfigMapper : Mapper {

    override fun map(config: ConfigDto?): EventCountConfigImpl =
        EventCountConfigImpl(EventCountConfigParser.parse(config))
}
