/*
 * Passes each event builder to the consent listeners given in the constructor, so that one onEvent
 * call adds all of their keys to the same event.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import analytics.listener.ToggleableListener
import com.lorrafen.analytics.event.Event

internal class CompositeConsentListener(
    private val adLimitListener: AdLimitListener,
    regionAppliesListener: RegionAppliesListener,
    easyConsentListener: EasyConsentListener,
    private val gdprListener: ToggleableListener,
    ccpaConsentListener: CcpaConsentListener
) : AnalyticsListener2 {

    /**
     * setOf keeps insertion order, so the listeners write to the builder in constructor order.
     */
    private val listeners = setOf(
        adLimitListener, regionAppliesListener, easyConsentListener, gdprListener, ccpaConsentListener
    )

    override fun onEvent(builder: Event.Builder) {
        listeners.forEach {
            it.onEvent(builder)
        }
    }
}
