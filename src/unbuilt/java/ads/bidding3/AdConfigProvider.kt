/*
 * Implements Dependencies by forwarding all of its members to the wrapped source. It also holds a
 * banner height controller and a banner ad unit controller.
 */
package ads.bidding3

import ads.adunit.max.MaxBannerAdUnitController
import app.banner.BannerHeightController
import app.dependencies.Dependencies
import app.dependencies.DependenciesImpl

class AdConfigProvider(
    private val source: DependenciesImpl,
    private val network: BannerHeightController,
    private val clock: MaxBannerAdUnitController
) : Dependencies by source {
}
