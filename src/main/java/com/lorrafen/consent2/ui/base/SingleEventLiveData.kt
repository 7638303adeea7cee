package com.lorrafen.consent2.ui.base

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * `MediatorLiveData` that delivers each event to its observers only once. An event set
 * while no observer is registered is buffered until the next observer is added.
 *
 * @param <Event> event type.
 */
class SingleEventLiveData<Event> : MediatorLiveData<Event>() {

    private val observers = ArraySet<ConsumableObserver<in Event>>()

    private var bufferedEventValue: Event? = null

    /**
     * Adds the given observer to the observers list within the lifespan of the given
     * owner. If an event was buffered while there were no observers, all observers are
     * marked pending so that the event is delivered, and the buffer is cleared.
     *
     * @param owner    The `LifecycleOwner` which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Event>) {
        // Each call creates a new wrapper, so the same observer registered twice is stored and
        // notified twice.
        val consumable = ConsumableObserver(observer)
        observers.add(consumable)
        super.observe(owner, consumable)

        // A null event can never be buffered here, so setting null with no observers leaves
        // nothing to replay.
        if (bufferedEventValue != null) {
            // Every observer, not just the new one, is marked, so any that were already registered
            // also receive the buffered event.
            observers.forEach { item ->
                item.markPending()
            }
            bufferedEventValue = null
        }
    }

    /**
     * Removes the given observer from the observers list. Only wrapped observers
     * registered through [observe] are removed.
     *
     * @param observer The observer to remove.
     */
    @MainThread
    override fun removeObserver(observer: Observer<in Event>) {
        @Suppress("UNCHECKED_CAST")
        val consumable = observer as? ConsumableObserver<in Event>
        // A plain observer passed here is never a wrapper, so it stays registered; removal only
        // works with the wrapper instance itself.
        if (consumable != null && observers.remove(consumable)) {
            super.removeObserver(observer)
        }
    }

    /**
     * Sets the value and marks all observers pending. If there are no observers, the
     * value is buffered for the next one.
     *
     * @param event The new value
     */
    @MainThread
    override fun setValue(event: Event) {
        // Marking happens before super.setValue dispatches, so each observer passes the pending
        // check exactly once for this event.
        observers.forEach { item ->
            item.markPending()
        }

        if (observers.isEmpty()) {
            bufferedEventValue = event
        }
        super.setValue(event)
    }

    /**
     * A wrapper observer that marks the source value as consumed and only calls [onChanged] if
     * the event was pending.
     *
     * @param <Event> event type.
     */
    class ConsumableObserver<Event>(
        val observer: Observer<in Event>
    ) : Observer<Event> {

        var pending = AtomicBoolean(false)

        override fun onChanged(event: Event) {
            // compareAndSet clears the flag, so a redelivery of the same value, such as after a
            // configuration change, is swallowed.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(event)
            }
        }

        fun markPending() {
            pending.set(true)
        }
    }
}
