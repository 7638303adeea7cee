package liftoff

/** Liftoff's section of the ads config: the Liftoff (Vungle) network config, [LiftOffConfigImpl]. */
typealias LiftOffConfig = vungle.NetworkConfig

/** Its one form, the first-party data config (`vungle.FirstPartyConfig` prints itself under this name). */
internal typealias LiftOffConfigImpl = vungle.FirstPartyConfig
