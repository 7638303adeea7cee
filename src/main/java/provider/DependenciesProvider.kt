package provider

import app.banner.BannerSizing
import app.dependencies.Dependencies

/** What a banner mediator's delegate reads: the trackers' dependencies and the banner sizes. */
internal interface DependenciesProvider {
    val dependencies: Dependencies
    val bannerSizing: BannerSizing
}
