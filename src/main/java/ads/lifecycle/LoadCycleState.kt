package ads.lifecycle

/**
 * Where a load cycle stands; [issue] is what a show attempt reports while the cycle is there.
 */
enum class LoadCycleState(val issue: String) {
    IDLE("no_fill"),
    BACKGROUND("background"),
    MEDIATOR_NOT_INITIALIZED("mediator_not_initialized"),
    NO_CONNECTION("no_connection"),
    LOADING_PREBID("loading_prebid"),
    LOADING_MEDIATOR("loading_mediator"),
    LOADING_POSTBID("loading_postbid"),
}
