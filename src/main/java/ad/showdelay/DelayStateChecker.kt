package ad.showdelay

internal object DelayStateChecker {

    /**
     * True when at least one ad type is not disabled; false only when every type is disabled.
     */
    fun isAnyEnabled(controller: AdShowDelayFeatureImpl): Boolean {
        val state = controller.stateFlow.value
        return !(state.isBannedDelayed == DelayState.DisabledState
            && state.isInterstitialDelayed == DelayState.DisabledState
            && state.isRewardedDelayed == DelayState.DisabledState)
    }
}
