package app.adunit

/** The part an ad unit plays in a MAX load: the main (mediator) unit. */
enum class AdUnitType {
    MAIN,
}

/** The ad unit's part under the name the banner loaders use. */
typealias AdUnitRole = AdUnitType
