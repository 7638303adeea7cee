/*
 * Implements DependencyHolder by forwarding each of its four overridden properties to
 * parentComponent.mediatorStore. The getters read through on every access, so they always reflect
 * the store's current values. The other five constructor values are only exposed as public
 * properties.
 */
package app.ads2

import ads.applovin.AmazonRewardedLoader
import ads.max.AppLovinSdkAdapter
import app.analytics.bidding.CyvoNorAnalytics
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter

internal class AdsComponentDelegate(
    val configProvider: AppLovinSdkAdapter,
    val storageProvider: AmazonRewardedLoader,
    val parentComponent: TrackingProvider,
    val timeProvider: GaldaLorSourceImpl,
    val logger: CyvoNorAnalytics,
    val analytics: WaterfallReporter
) : DependencyHolder {

    override val firstPartyEventConsumer get() = parentComponent.mediatorStore.firstPartyEventConsumer
    override val eventTracker get() = parentComponent.mediatorStore.eventTracker
    override val clock get() = parentComponent.mediatorStore.clock
    override val eventChannel get() = parentComponent.mediatorStore.eventChannel

}
