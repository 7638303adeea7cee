/*
 * Base for consent stores that keep their state in ConsentSettings preferences. setState writes
 * the state, records the first-set time once and updates the last-modified time unless the store
 * is a ConsentController. It then emits on changeEvents so observers can read the new state.
 */
package consent6

import events.EventSubject
import app.consent.gdpr.ConsentController
import preferences.PreferenceProperty

abstract class BaseConsentStore<ConsentState : ConsentStateMarker>(
    private val settings: ConsentSettings<ConsentState>,
    clock: app.time.Clock
) : ConsentStore<ConsentState> {

    private val changes = EventSubject<Unit>()

    private val storage: PreferenceProperty<ConsentState> = settings.state

    val changeEvents = changes

    var lastModifiedTimestamp
        get() = settings.lastModifiedTimestamp.get().toLong()
        private set(value) {
            settings.lastModifiedTimestamp.set(value)
        }

    /** When the state was first set; 0 before. */
    val firstModifiedTimestamp: Long get() = settings.firstModifiedTimestamp.get()

    override fun getState() = storage.get()

    @get:JvmName("currentState")
    val state: ConsentState get() = getState()

    final override fun setState(value: ConsentState) {
        val now = System.currentTimeMillis()
        storage.set(value)
        // The hasValue check fixes the first-set time at the first write, so later setState calls
        // never change it.
        if (!settings.firstModifiedTimestamp.hasValue()) {
            settings.firstModifiedTimestamp.set(now)
        }
        if (this !is ConsentController) {
            lastModifiedTimestamp = now
        }
        notifyChanged()
    }

    fun notifyChanged() {
        changes.emit(Unit)
    }
}
