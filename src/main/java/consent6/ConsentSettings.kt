/*
 * Preference-backed state, plus the first and last modification times, that a consent store
 * persists.
 */
package consent6

import preferences.PreferenceValue

interface ConsentSettings<ConsentState : ConsentStateMarker> {

    val state: PreferenceValue<ConsentState>

    val firstModifiedTimestamp: PreferenceValue<Long>

    val lastModifiedTimestamp: PreferenceValue<Long>
}
