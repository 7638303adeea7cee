/*
 * Holds the loading, mediator-finished and ready-to-show flags of one ad cycle.
 */
package app.ads.readiness

data class ReadyState(
    val loading: Boolean,
    val mediatorFinished: Boolean,
    val readyToShow: Boolean,
)
