package seasons

import serialization.ConfigKey

/**
 * The kind of a seasonal event, as the remote config names it. Screens pass it on as an ordinal, so
 * the order stays.
 */
enum class SeasonType {
    @ConfigKey("postcard") POSTCARD,
    @ConfigKey("map") MAP,
    @ConfigKey("universal") UNIVERSAL,
    @ConfigKey("universal_killer") UNIVERSAL_KILLER,
    @ConfigKey("tutorial") TUTORIAL
}
