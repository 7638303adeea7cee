/*
 * Property delegate for GaldaLorSourceImpl's config that, after each assignment, logs under the
 * owner's tag only when the new config is not equal to the old one.
 */
package app.pricing

import ads.config5.AdsConfig
import ads.easyads.EasyAdsLogging
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigObserver(
    initialValue: AdsConfig,
    val owner: GaldaLorSourceImpl,
) : ObservableProperty<AdsConfig>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: AdsConfig, newValue: AdsConfig) {
        if (oldValue != newValue) {
            EasyAdsLogging.fine { "${owner.logTag}: onConfigUpdated" }
        }
    }
}
