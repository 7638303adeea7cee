/*
 * Starts one rewarded load cycle under the controller's lock after a chain of guard checks, each
 * of which logs why it stopped the attempt. When every check passes, it resets the floor timer and
 * ad options and marks the cycle active. It then records the attempt through the event tracker,
 * and on the main thread creates the LanviTec ad and starts either prebid or a direct mediator
 * load.
 */
package ads.rewarded2

import ad.showdelay.DelayState
import ads.source.EASY_REWARDED
import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import kotlinx.coroutines.sync.withLock

class StartLoadCycleSuspend(
        private val controller: RewardedControllerImpl,
        private val reason: String
) {
    suspend fun run() {
        controller.lock.withLock {
            EASY_REWARDED { "Load attempt from $reason" }

            // Cancel and drop any pending cache job
            controller.cacheJob?.cancel()
            controller.cacheJob = null

            // The checks run in this order, and the first one that fails ends the attempt. By then
            // the pending cache job has already been dropped, even if the attempt is rejected.
            if (!controller.adSettings.serverEnabled.get()) {
                EASY_REWARDED.i { "Load attempt failed: disabled on server." }
                return
            }

            if (!controller.adSettings.localEnabled.get()) {
                EASY_REWARDED.i { "Load attempt failed: disabled locally." }
                return
            }

            if (!controller.appStateSource.isForeground) {
                EASY_REWARDED.i { "Load attempt failed: app in background." }
                return
            }

            if (!controller.mediator.instance.isInitialized()) {
                EASY_REWARDED.i { "Load attempt failed: mediator not initialized." }
                return
            }

            if (!controller.connectivity.isNetworkAvailable()) {
                EASY_REWARDED.i { "Load attempt failed: no connection." }
                return
            }

            // This check and the later setting of loadCycleActive both happen under the same lock,
            // so two concurrent runs cannot both start a cycle.
            if (controller.loadCycleActive) {
                EASY_REWARDED.i { "Load attempt failed: already loading." }
                return
            }

            if (controller.getMediatorAd() != null) {
                EASY_REWARDED.i { "Load attempt failed: already loaded." }
                return
            }

            if (controller.showDelayFeature.stateFlow.value.isRewardedDelayed == DelayState.DelayedState) {
                EASY_REWARDED.i { "Load attempt failed: ad loading delayed." }
                return
            }

            // A null limit means no cap. With a limit of 3 and 3 active threads, the attempt stops
            // and a cache job is scheduled with true.
            val maxActiveThreads: Int? = controller.placementConfig.threadLimit()
            if (maxActiveThreads != null) {
                val activeThreads: Int = controller.auctionLogger.activeThreadCount()
                if (activeThreads >= maxActiveThreads) {
                    EASY_REWARDED.i { "Load attempt failed: limited by thread count [$activeThreads]" }
                    controller.scheduleCache(true)
                    return
                }
            }

            controller.floorPolicy.timer.reset()
            controller.adOptions.clear()
            // This is set while the lock is still held and before any load starts, so a later
            // attempt is turned away as already loading.
            controller.loadCycleActive = true

            EASY_REWARDED.i { "Load cycle started: ${controller.eventTracker.impressionId}" }
            controller.eventTracker.updateAdUnit(controller.buildBidKey())
            controller.rewardedEvents.startLoadAttempt(controller.eventTracker)
            controller.eventLogger.track(controller.eventTracker)


            // On the main thread the ad is created and the load started right here, inside the
            // lock. Otherwise the same steps are posted to the main looper and may run after the
            // lock is released.
            if (isMainThread()) {
                controller.createLanviTecAd()
                // Prebid runs only when it is enabled with a floor above zero. A floor of 0 sends
                // the cycle straight to loadMediator(null).
                if (controller.placementConfig.preBidConfig().isEnabled && controller.placementConfig.preBidConfig().floor() > 0) {
                    controller.startPreBid()
                } else {
                    controller.loadMediator(null)
                }

            } else {
                Handler(Looper.getMainLooper()).post {
                    controller.createLanviTecAd()

                    if (controller.placementConfig.preBidConfig().isEnabled && controller.placementConfig.preBidConfig().floor() > 0) {
                        controller.startPreBid()
                    } else {
                        controller.loadMediator(null)
                    }
                }
            }
        }
    }
}
