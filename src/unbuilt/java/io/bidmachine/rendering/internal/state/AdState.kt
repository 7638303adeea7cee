/*
 * Tracks an ad's lifecycle as atomic flags and turns selected transitions into AdStateEvent
 * notifications for registered observers. Transition methods other than destroy use compareAndSet,
 * so they dispatch only on an actual change and return whether they did. dispatchEvent calls every
 * observer under the set's lock, and the constructor registers one observer that logs each event.
 * destroy resets all flags, announces Destroyed and then drops every observer; after that,
 * addListener ignores new ones.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.RenderLog
import io.bidmachine.util.Logger2
import java.util.concurrent.atomic.AtomicBoolean

internal open class AdState(parent: String) : AdStateListener {

    /**
     * Tags log output with the parent name passed to the constructor.
     */
    val logger: Logger2 = Logger2("DefaultAdState ($parent)")

    val loaded = AtomicBoolean(false)
    val loading = AtomicBoolean(false)
    val failed = AtomicBoolean(false)
    val destroyed = AtomicBoolean(false)

    internal val loadFinished = AtomicBoolean(false)
    internal val paused = AtomicBoolean(false)
    internal val shown = AtomicBoolean(false)
    internal val clicked = AtomicBoolean(false)
    internal val rewarded = AtomicBoolean(false)
    internal val closed = AtomicBoolean(false)
    internal val appeared = AtomicBoolean(false)
    internal val expired = AtomicBoolean(false)
    internal val error = AtomicBoolean(false)

    /**
     * Guarded by its own monitor: addListener, dispatchEvent and destroy lock it, and AdStateScope
     * takes the same lock to remove itself.
     */
    val listeners = mutableSetOf<AdStateListener.AdStateObserver>()

    /**
     * Registered first, so the logging observer sees every dispatched event, including Destroyed.
     */
    init {
        addListener(object : AdStateListener.AdStateObserver {
            override fun onStateChanged(
                adState: AdState,
                event: AdStateListener.AdStateEvent
            ) {
                RenderLog.logEvent(logger, "Event: $event", false)
            }
        })
    }

    fun dispatchEvent(event: AdStateListener.AdStateEvent) {
        // Listeners are called while holding the set's lock, so a listener that blocks stalls all
        // dispatch, and one that calls addListener re-enters the lock on the same thread; the loop
        // runs over a copy, so a listener may add or remove itself.
        synchronized(listeners) {
            listeners.toList().forEach { listener ->
                listener.onStateChanged(adState = this@AdState, event = event)
            }
        }
    }

    fun addListener(listener: AdStateListener.AdStateObserver) {
        // Once destroyed, new listeners are ignored; adding the same observer twice keeps one
        // entry, because the set drops duplicates.
        if (destroyed.get()) return
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun isReady(): Boolean = loaded.get() && !destroyed.get()

    /**
     * loading and loaded are updated on every call, but the event goes out only on the first call
     * and never after destroy. For example, onLoadFinished(true) then onLoadFinished(false) leaves
     * loaded false and dispatches only Loaded.
     */
    fun onLoadFinished(success: Boolean): Boolean {
        loading.set(false)
        loaded.set(success)
        val dispatch = loadFinished.compareAndSet(false, true) && !destroyed.get()
        if (dispatch) {
            dispatchEvent(
                when (success) {
                    true -> AdStateListener.AdStateEvent.Loaded
                    else -> AdStateListener.AdStateEvent.FailedToLoad
                }
            )
        }
        return dispatch
    }

    fun startLoading(): Boolean {
        // Returns true and sends LoadingStarted only when loading was false; a second call before
        // onLoadFinished returns false.
        return loading.compareAndSet(false, true).apply {
            if (this) {
                dispatchEvent(AdStateListener.AdStateEvent.LoadingStarted)
            }
        }
    }

    fun onAppearanceChanged(isVisible: Boolean): Boolean {
        // The expected value is the opposite of the new one, so repeating a visibility does
        // nothing. Starting from false, true dispatches Appeared, a second true returns false, and
        // false then dispatches Disappeared.
        return this.appeared.compareAndSet(!isVisible, isVisible).apply {
            if (this) {
                dispatchEvent(
                    event = if (isVisible) {
                        AdStateListener.AdStateEvent.Appeared
                    } else {
                        AdStateListener.AdStateEvent.Disappeared
                    }
                )
            }
        }
    }

    fun destroy() {
        // destroyed is set first so addListener rejects late observers. The other flags are
        // cleared before the event and the set only after it, so current observers still receive
        // Destroyed and see isReady() false.
        destroyed.set(true)

        loaded.set(false)
        loading.set(false)
        failed.set(false)
        loadFinished.set(false)
        paused.set(false)
        shown.set(false)
        clicked.set(false)
        rewarded.set(false)
        closed.set(false)
        appeared.set(false)
        expired.set(false)
        error.set(false)
        dispatchEvent(AdStateListener.AdStateEvent.Destroyed)
        synchronized(listeners) {
            listeners.clear()
        }
    }

    fun markShown(): Boolean {
        // Shown is sent at most once until destroy clears the flag.
        return shown.compareAndSet(false, true).apply {
            if (this) {
                dispatchEvent(AdStateListener.AdStateEvent.Shown)
            }
        }
    }

}
