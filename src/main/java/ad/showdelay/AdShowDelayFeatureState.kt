/*
 * Holds one DelayState per ad type; the no-argument constructor starts all three types as delayed.
 */
package ad.showdelay

/**
 * Possible showing ad states.
 */
internal data class AdShowDelayFeatureState(
    val isBannedDelayed: DelayState,
    val isInterstitialDelayed: DelayState,
    val isRewardedDelayed: DelayState
) {
    constructor() : this(DelayState.DelayedState, DelayState.DelayedState, DelayState.DelayedState)
}
