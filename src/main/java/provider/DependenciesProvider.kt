package provider

import app.banner.BannerSizing
import app.dependencies.Dependencies

/** A banner mediator's event trackers and the banner sizing. */
internal class DependenciesProvider(
    val dependencies: Dependencies,
    val bannerSizing: BannerSizing,
)
