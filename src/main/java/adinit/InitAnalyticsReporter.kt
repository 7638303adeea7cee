/*
 * Turns one initialization outcome into an ad_adnetwork_init analytics event and dispatches it to
 * the given consumer.
 */
package adinit

import analytics.EventConsumer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal class InitAnalyticsReporter(
    private val analytics: EventConsumer
) {

    fun trackInit(
        adNetwork: AdNetwork,
        start: Long,
        delta: Long,
        success: Boolean,
        initType: InitType,
        issue: String?
    ) {
        Event.Builder("ad_adnetwork_init", false, false)
            .apply {
                putValue(adNetwork.networkName, "networkName")
                bundle.putLong("start", start)
                // delta arrives precomputed as end minus start, so start 1000 and end 1450 give
                // 450.
                bundle.putLong("delta", delta)
                putInt(initType.code, "type")
                putInt(if (success) 1 else 0, "success")
                // The issue field is left out when null; success reports pass their count here.
                if (issue != null) putValue(issue, "issue")
            }
            .build()
            .dispatch(analytics)
    }
}
