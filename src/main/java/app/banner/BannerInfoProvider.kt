/*
 * Remembers the latest adaptive type and stamps its type string as banner_type on every analytics
 * event; while null, events are left unchanged.
 */
package app.banner

import analytics.listener.AnalyticsListener2
import banner.BannerType.Companion.easyBanner
import com.lorrafen.analytics.event.Event

class BannerInfoProvider : AnalyticsListener2 {

    private var adaptiveType: AdaptiveType? = null

    fun setAdaptiveType(adaptiveType: AdaptiveType?) {
        easyBanner.d { "[BannerInfoProvider] adaptiveType updated: $adaptiveType" }
        this.adaptiveType = adaptiveType
    }

    override fun onEvent(builder: Event.Builder) {
        adaptiveType?.let { builder.putValue(it.type, "banner_type") }
    }
}
