package interstitial2

/**
 * How an ML update of the interstitial delay ended, sent as the "state" of ad_ml_interstitial_delay:
 * the delay changed or stayed the same with the new config, a config was asked for, or the ML
 * request or the config fetch failed.
 */
enum class DelayState(val state: Int) {
    STATE_SAME(0),
    STATE_CHANGED(1),
    CONFIG_REQUESTED(2),
    ERR_PERSONALIZATION(-1),
    ERR_CONFIG(-2),
}
