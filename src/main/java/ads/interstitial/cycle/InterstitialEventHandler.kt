/*
 * Reacts to interstitial ad state codes for the load cycle. State 3 counts an impression, sends
 * milestone analytics events, logs the impression, notifies the close-button watcher and emits an
 * ImpressionEvent. State 5 counts a click. Codes 1, 4 and 6 close the ad, clear the loaded ad and
 * launch HandleAdCallbackCoroutine in the background. Most branches end by forwarding the state to
 * the availability tracker, and state 7 does so only while no ad is loaded.
 */
package ads.interstitial.cycle

import android.os.Bundle

import app.coroutines2.AppScopes
import app.interstitial.InterstitialAd2
import app.interstitial.InterstitialEvent

import com.lorrafen.ads.AdType2

import app.event.EventImpl

import kotlinx.coroutines.launch

import ads.metrics.ImpressionEvent
import app.value.DoubleBox

internal class InterstitialEventHandler(
    private val receiver: InterstitialLoadCycle
) : (InterstitialAd2, Int) -> Unit {
    override fun invoke(ad: InterstitialAd2, state: Int) {
        when (state) {
            3 -> {
                receiver.statsStore.interstitialImpressionCount =
                    receiver.statsStore.interstitialImpressionCount + 1
                receiver.statsStore.impressionNCounter++
                // its time, which the config variable last_inter_sec reads
                receiver.statsStore.interstitialLastImpression = receiver.analytics.clock.now()
                // num is read after the increment, so the first impression gives 1 and the
                // milestone checks below see the new total.
                var num: Int = receiver.statsStore.interstitialImpressionCount
                val analytics = receiver.analytics.tracker
                if (num != 0) {
                    // Each exact milestone event is sent only when the count equals 10, 30 or 50,
                    // each with an empty bundle.
                    if (num == 10) {
                        val bundle = Bundle()
                        EventImpl(
                            bundle,
                            "ad_10interstitial",
                            false,
                            false
                        ).dispatch(analytics)
                    }
                    if (num == 30) {
                        val bundle2 = Bundle()
                        EventImpl(
                            bundle2,
                            "ad_30interstitial",
                            false,
                            false
                        ).dispatch(analytics)
                    }
                    if (num == 50) {
                        val bundle3 = Bundle()
                        EventImpl(
                            bundle3,
                            "ad_50interstitial",
                            false,
                            false
                        ).dispatch(analytics)
                    }
                    // The periodic checks are not exclusive with each other or with the exact
                    // ones. At 30, both ad_30interstitial and ad_every30interstitial are sent, and
                    // at 150 all three periodic events are sent.
                    if (num % 30 == 0) {
                        val bundle4 = Bundle()
                        EventImpl(
                            bundle4,
                            "ad_every30interstitial",
                            false,
                            false,
                        ).dispatch(analytics)
                    }
                    if (num % 50 == 0) {
                        val bundle5 = Bundle()
                        EventImpl(
                            bundle5,
                            "ad_every50interstitial",
                            false,
                            false
                        ).dispatch(analytics)
                    }
                    if (num % 75 == 0) {
                        val bundle6 = Bundle()
                        EventImpl(
                            bundle6,
                            "ad_every75interstitial",
                            false,
                            false
                        ).dispatch(analytics)
                    }
                }
                receiver.analytics.requestTracker.logImpression(
                    ad.impressionData,
                    receiver.appConfigProvider.adNetwork
                )
                receiver.availability.onStateChanged(state)
                receiver.closeButtonWatcher.onEvent(
                    InterstitialEvent.Shown(
                        ad
                    )
                )
                // A missing revenue value is reported as 0.0, so the event always carries a
                // revenue box.
                receiver.events.tryEmit(
                    ImpressionEvent(
                        AdType2.INTERSTITIAL,
                        ad.impressionData.revenue ?: DoubleBox(0.0)
                    )
                )
            }
            5 -> {
                receiver.statsStore.interstitialClickCount =
                    receiver.statsStore.interstitialClickCount + 1
                receiver.availability.onStateChanged(state)
            }
            // State 7 is forwarded only when the cycle holds no loaded ad; while an ad is loaded
            // it is ignored.
            7 -> {
                if (receiver.getLoadedAd() == null) {
                    receiver.availability.onStateChanged(state)
                }
            }
            1, 4, 6 -> {
                receiver.closeButtonWatcher.onEvent(InterstitialEvent.Closed)
                // The loaded ad is cleared before availability is notified and before the
                // background coroutine starts.
                receiver.updateAdState(null)
                receiver.availability.onStateChanged(state)
                val defaultScope = AppScopes.defaultScope
                // The follow-up runs on AppScopes.defaultScope, so invoke returns without waiting
                // for it.
                defaultScope.launch {
                    HandleAdCallbackCoroutine(receiver).invokeSuspend()
                }
            }
            else -> {
                receiver.availability.onStateChanged(state)
            }
        }
    }
}
