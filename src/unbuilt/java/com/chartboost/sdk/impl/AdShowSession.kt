/*
 * Drives one ad show by relaying shown, impression and dismissal signals to the publisher callback
 * and by watching the ad's cached URL for eviction. Both paths share the session's ad store. Its
 * current ad supplies the auction ID for events, and the store records that ad on impression or
 * evicts it from the cache observer. Dismissal clears the showing flag, and it also clears the
 * busy flag when no ad stays active. The cache observer is a suspending collect loop that logs
 * flow errors, cancellation and other exceptions instead of rethrowing them.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.callbacks.DismissibleAdCallback
import com.chartboost.sdk.events.ChartboostError
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowEvent
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.catch

/**
 * Session that encapsulates the logic to display an ad (callbacks, impression tracking).
 */
private class AdShowSession {
    private inner class AdShowCallbacks(
        private val callback: DismissibleAdCallback,
        private val onShowCallback: () -> Unit,
    ) : AdShowListener() {
        override fun onShown() {
            onShowCallback()
        }

        /**
         * Calls onImpression and the callback before recording, so the callback fires even without
         * a current ad, and the event's ad ID is then null.
         */
        override fun recordImpression() {
            val currentAd = adStore().current()
            val showEvent = ShowEvent(currentAd?.adId, adRequest)
            onImpression()
            callback.onImpressionRecorded(ImpressionEvent(showEvent.adID, adRequest))
            if (currentAd != null) {
                adStore().record(currentAd)
            } else {
                Logger.warning("Cannot track impression: currentAd is null for location ${adRequest.location}")
            }
        }

        override fun onDismissed() {
            setShowing(false)
            // Busy stays set while isAdActive() reports true, so in that case only the showing
            // flag drops.
            if (!isAdActive()) {
                setBusy(false)
            }
            val currentAd = adStore().current()
            callback.onAdDismiss(DismissEvent(currentAd?.adId, adRequest))
        }
    }

    private suspend fun observeCache(urlFetcher: UrlFetcher, url: URL) {
        try {
            // Upstream flow errors are logged here and end the flow, while exceptions thrown
            // inside collect still reach the outer catch blocks.
            urlFetcher.request(url).catch { cause: Throwable ->
                val error = ChartboostError.Other.Unknown(
                    "Cache observer flow error for URL: $url",
                    cause as? Exception ?: Exception(cause)
                )
                Logger.error("[${error.code}] ${error.constant} - Cache observer error", error)
            }.collect { event ->
                if (event is CacheEvent2.Evicted) {
                    val showing = isShowing()
                    val currentAd = adStore().current()
                    val auctionId = currentAd?.adId
                    // An eviction during display is logged as an error and any other eviction as a
                    // warning, and both cases then evict and notify.
                    if (showing) {
                        Logger.error(
                            "Ad cache evicted while showing: " +
                                "location=${adRequest.location}, auctionId=$auctionId, " +
                                "reason=${event.reason}, url=${event.url}"
                        )
                    } else {
                        Logger.warning(
                            "Ad cache evicted: " +
                                "location=${adRequest.location}, auctionId=$auctionId, " +
                                "reason=${event.reason}, url=${event.url}"
                        )
                    }
                    adStore().evict(event.reason)
                    onEvicted()
                }
            }
        } catch (e: CancellationException) {
            Logger.debug("Cache observer cancelled for ${adRequest.location}, URL: $url")
        } catch (e: Exception) {
            val error = ChartboostError.Other.Unknown("Failed to collect cache events for ${adRequest.location}", e)
            Logger.error("[${error.code}] ${error.constant} - Cache event collection failed, URL: $url", error)
        } finally {
            Logger.debug("Cache observer collect loop finished for ${adRequest.location}, URL: $url")
        }
    }
}
