/*
 * Sends an "ad_interstitial_limited" analytics event in the controller's show-context scope. The
 * event carries the placement, the reason and, when known, the cooldown in seconds.
 */
package app.interstitial

import com.lorrafen.analytics.event.Event
import java.util.concurrent.TimeUnit

internal class LimitedEventLogger(
    private val controller: InterstitialControllerImpl,
    private val placement: String
) : (String, Long?) -> Unit {

    override fun invoke(reason: String, cooldown: Long?) {
        val showContext = controller.showContext
        Event.Builder("ad_interstitial_limited", false, false).apply {
            showContext.eventStorage.logEvent(this, null)
            putValue(placement, "placement")
            putValue(reason, "reason")
            // A null cooldown leaves time_1s out. The conversion truncates, so 1999 ms is sent as
            // 1.
            if (cooldown != null) {
                // cooldown is given in milliseconds and sent in seconds
                bundle.putLong("time_1s", TimeUnit.SECONDS.convert(cooldown, TimeUnit.MILLISECONDS))
            }
        }.build().send(showContext.scope)
    }
}
