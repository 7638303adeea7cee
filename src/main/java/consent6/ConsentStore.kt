/*
 * Minimal read/write contract for a consent state, implemented by BaseConsentStore.
 */
package consent6

interface ConsentStore<ConsentState : ConsentStateMarker> {

    fun getState(): ConsentState

    fun setState(state: ConsentState)
}
