package ads.ironsource

import ads.easyads.EasyAdsLogging
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.CopyOnWriteArraySet

/**
 * IronSource Demand-Only listener router.
 *
 * 여러 AdUnit 인스턴스가 하나의 위임 리스너로 글로벌 콜백을 받음
 * instanceId 기반으로 라우팅:
 * - InterstitialListenerBase: postBidListener
 * - 기타: mediatorListener (InterstitialListener)
 */
internal object IronSourceListenerRouter {

    // Instance IDs whose callbacks must never be forwarded to mediator listeners
    val interstitialInstanceIds: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
    /**
     * Any id in this set never reaches a mediator listener, even when no RewardedVideoListenerBase
     * for it is registered. Such a callback is dropped.
     */
    val rewardedVideoInstanceIds: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    // Registered post-bid and mediator listeners
    val interstitialListeners: CopyOnWriteArraySet<ISDemandOnlyInterstitialListener> = CopyOnWriteArraySet()
    /**
     * Iterating a copy-on-write set works on a snapshot, so adding or removing listeners during
     * dispatch from another thread is allowed. Each write copies the set.
     */
    val rewardedVideoListeners: CopyOnWriteArraySet<ISDemandOnlyRewardedVideoListener> = CopyOnWriteArraySet()

    // Global listeners that dispatch IronSource callbacks to the registered listeners
    val interstitialListener: ISDemandOnlyInterstitialListener = InterstitialRouter
    /**
     * These two objects are the single instances to hand to the SDK. All routing depends on the
     * sets above.
     */
    val rewardedVideoListener: ISDemandOnlyRewardedVideoListener = RewardedVideoRouter

    /**
     * Every interstitial callback follows the same three steps. First, the first
     * InterstitialListenerBase whose instanceId equals the callback's id gets it alone. Failing
     * that, an id not in interstitialInstanceIds goes to every other listener. Otherwise the
     * callback is logged and dropped. Keep all six methods in step when changing this order.
     */
    private object InterstitialRouter : ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdReady(instanceId: String) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            // find returns only the first match, so if two InterstitialListenerBase objects carry
            // the same instanceId, the later one never hears anything. Register one per id.
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) on postBidListener"
                }
                // Returning here means the mediator listeners never see a callback that a post-bid
                // listener handled, even when the id is untracked.
                return listener.onInterstitialAdReady(instanceId)
            }

            // Only process instances not in our tracking set (Mediator listeners)
            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                // The id is not checked against the mediator listeners, so every one of them gets
                // every untracked callback and must ignore ids it does not own. With no mediator
                // listeners registered, the callback is dropped without the warning below.
                list.forEach {
                    // The message is built inside the lambda, presumably only when fine logging is
                    // enabled, so the string costs nothing otherwise.
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) mediatorListener"
                    }
                    // The list is a snapshot copied from a CopyOnWriteArraySet. A listener that
                    // registers or unregisters from inside this call does not throw and does not
                    // change who gets this callback.
                    it.onInterstitialAdReady(instanceId)
                }
            } else {
                // This runs only for a tracked id with no matching InterstitialListenerBase, such
                // as after that listener was removed but its id was kept.
                EasyAdsLogging.logWarning {
                    "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdReady($instanceId)"
                }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This follows the same routing as onInterstitialAdReady. The error is passed through
         * unchanged to whichever listener, or listeners, are chosen.
         */
        override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) on postBidListener"
                }
                return listener.onInterstitialAdLoadFailed(instanceId, error)
            }

            // A tracked id with no post-bid listener drops the failure here, so the instance that
            // requested the load gets no result.
            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) mediatorListener" }
                    it.onInterstitialAdLoadFailed(instanceId, error)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdLoadFailed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same exact-match, then tracked-set, then fan-out order as
         * onInterstitialAdReady.
         */
        override fun onInterstitialAdOpened(instanceId: String) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) on postBidListener" }
                return listener.onInterstitialAdOpened(instanceId)
            }

            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) mediatorListener"
                    }
                    it.onInterstitialAdOpened(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdOpened($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing as onInterstitialAdReady. A dropped close leaves any instance
         * waiting on it open.
         */
        override fun onInterstitialAdClosed(instanceId: String) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) on postBidListener"
                }
                return listener.onInterstitialAdClosed(instanceId)
            }

            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                list.forEach { mediatorListener ->
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) mediatorListener"
                    }
                    mediatorListener.onInterstitialAdClosed(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClosed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing. The error is forwarded as is to the chosen listener or
         * listeners.
         */
        override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) on postBidListener"
                }
                return listener.onInterstitialAdShowFailed(instanceId, error)
            }

            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) mediatorListener"
                    }
                    it.onInterstitialAdShowFailed(instanceId, error)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdShowFailed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing. A click on an untracked id reaches every mediator listener.
         */
        override fun onInterstitialAdClicked(instanceId: String) {
            // Find exact match (PostBid includes InterstitialListenerBase, Mediator does not)
            val list = interstitialListeners.filterIsInstance<InterstitialListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) on postBidListener"
                }
                return listener.onInterstitialAdClicked(instanceId)
            }

            if (!interstitialInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = interstitialListeners.filterNot { it is InterstitialListenerBase }
                list.forEach { mediatorListener ->
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) mediatorListener"
                    }
                    mediatorListener.onInterstitialAdClicked(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClicked($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }
    }

    /**
     * This mirrors InterstitialRouter, using RewardedVideoListenerBase and
     * rewardedVideoInstanceIds. The two routers share no state, so an id tracked for interstitials
     * is not tracked for rewarded video.
     */
    private object RewardedVideoRouter : ISDemandOnlyRewardedVideoListener {
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            // Only the first RewardedVideoListenerBase with this instanceId is called. Duplicates
            // with the same id are never reached.
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) on postBidListener"
                }
                // Returning here keeps the mediator listeners from seeing callbacks that a
                // post-bid listener handled.
                return listener.onRewardedVideoAdLoadSuccess(instanceId)
            }

            // A tracked id whose RewardedVideoListenerBase has not yet registered drops the
            // callback rather than buffering it.
            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                // Every non-base listener gets every untracked id, so each must filter by
                // instanceId itself. An empty set drops the callback without logging.
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdLoadSuccess(instanceId)
                }
            } else {
                // This is reached only for a tracked id with no matching
                // RewardedVideoListenerBase.
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadSuccess($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing as onRewardedVideoAdLoadSuccess. The error is forwarded
         * unchanged.
         */
        override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) on postBidListener"
                }
                return listener.onRewardedVideoAdLoadFailed(instanceId, error)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdLoadFailed(instanceId, error)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadFailed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same exact-match, then tracked-set, then fan-out order.
         */
        override fun onRewardedVideoAdOpened(instanceId: String) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) on postBidListener"
                }
                return listener.onRewardedVideoAdOpened(instanceId)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdOpened(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdOpened($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing. A reward for a tracked id with no listener is dropped at the
         * warning, so nothing grants it.
         */
        override fun onRewardedVideoAdRewarded(instanceId: String) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) on postBidListener"
                }
                // Only this one listener receives the reward, so it is reported at most once per
                // callback for a post-bid instance.
                return listener.onRewardedVideoAdRewarded(instanceId)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) mediatorListener"
                    }
                    // Each mediator listener is called once per untracked reward. A listener that
                    // does not check instanceId could grant rewards meant for another ad unit.
                    it.onRewardedVideoAdRewarded(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdRewarded($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing as onRewardedVideoAdLoadSuccess.
         */
        override fun onRewardedVideoAdClosed(instanceId: String) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) on postBidListener"
                }
                return listener.onRewardedVideoAdClosed(instanceId)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdClosed(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClosed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing. The error is forwarded as is.
         */
        override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) on postBidListener"
                }
                return listener.onRewardedVideoAdShowFailed(instanceId, error)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdShowFailed(instanceId, error)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdShowFailed($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }

        /**
         * This uses the same routing. An untracked click reaches every mediator listener.
         */
        override fun onRewardedVideoAdClicked(instanceId: String) {
            // Find exact match (PostBid includes RewardedVideoListenerBase, Mediator does not)
            val list = rewardedVideoListeners.filterIsInstance<RewardedVideoListenerBase>()
            val listener = list.find { it.instanceId == instanceId }
            if (listener != null) {
                // Exact instance match
                EasyAdsLogging.logFine {
                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) on postBidListener"
                }
                return listener.onRewardedVideoAdClicked(instanceId)
            }

            if (!rewardedVideoInstanceIds.contains(instanceId)) {
                // fallback to all non-PostBid listeners (Mediator adapters)
                val list = rewardedVideoListeners.filterNot { it is RewardedVideoListenerBase }
                list.forEach {
                    EasyAdsLogging.logFine {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) mediatorListener"
                    }
                    it.onRewardedVideoAdClicked(instanceId)
                }
            } else {
                EasyAdsLogging.logWarning { "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClicked($instanceId)" }
                // else no listeners yet to process callbacks for this instance.
            }
        }
    }
}
