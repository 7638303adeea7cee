package ad.showdelay

internal object DelayStateChecker {

    /**
     * True only when no ad type is disabled. A single disabled ad type makes this false.
     */
    fun isAnyEnabled(controller: AdShowDelayFeatureImpl): Boolean {
        val state = controller.currentState.value
        return !(state.isBannedDelayed == DelayState.DisabledState
            || state.isInterstitialDelayed == DelayState.DisabledState
            || state.isRewardedDelayed == DelayState.DisabledState)
    }
}
