/*
 * Maps a consent state to its reported status; pending and auto-consent regions yield null.
 */
package analytics.consent2

import consent8.ConsentState

internal fun ConsentState.toStatusString(): String? = when(this) {
    ConsentState.DENIED -> "rejected"
    ConsentState.GRANTED -> "granted"
    ConsentState.PENDING, ConsentState.AUTO_CONSENT_REGION -> null
}
