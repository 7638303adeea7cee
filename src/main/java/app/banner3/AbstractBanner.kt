package app.banner3

import app.ads.banner.BannerEventListener
import app.ads.config.BidType
import app.impression.AdInfo2
import app.logging.BannerLog
import logging.LogWrapper
import stream.StateStream
import subject.StateSubject

/**
 * A loaded banner's show states: 0 loaded, 1 shown (reports the impression and its revenue),
 * 2 clicked (each click is reported), 3 destroyed.
 */
abstract class AbstractBanner(
    final override val impressionData: AdInfo2,
    private val tracker: BannerEventListener,
) : BannerHolder {

    protected val logger: LogWrapper = BannerLog

    /** The bid that bought the banner; none for a mediator's banner. */
    abstract val adType: BidType?

    open val isLoaded: Boolean get() = true

    private val states = StateSubject.create(LOADED)

    override fun getStateFlow(): StateStream = states

    /** Whether the banner is loaded and not shown yet. */
    fun canShow(): Boolean = states.value == LOADED

    /** Moves to [state] when the banner's flow allows it; false (and nothing reported) otherwise. */
    fun tryTransition(state: Int): Boolean {
        val current = states.value
        val allowed = when (state) {
            SHOWN -> current == LOADED
            CLICKED -> current == SHOWN || current == CLICKED
            else -> false
        }
        if (!allowed) return false
        states.emit(state)
        when (state) {
            SHOWN -> {
                tracker.onImpression()
                tracker.reportRevenue()
            }
            CLICKED -> tracker.onClick(0, null)
        }
        return true
    }

    /** A click that took the user away and back within [duration] ms: reported as a misclick. */
    fun onMisclick(duration: Long) = tracker.onMisclick(duration)

    override fun destroy() {
        if (states.value == DESTROYED) return
        states.emit(DESTROYED)
        states.onComplete()
    }

    private companion object {
        const val LOADED = 0
        const val SHOWN = 1
        const val CLICKED = 2
        const val DESTROYED = 3
    }
}
