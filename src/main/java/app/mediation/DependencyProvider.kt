package app.mediation

import app.dependencies.Dependencies

/** What the banner loaders' holders (BannerProviderRegistry's app components) hand on: the ads module's [dependencies]. */
internal interface DependencyProvider {
    val dependencies: Dependencies
}
