/*
 * Defines the closed set of consent events, each stamped with a time and the user it concerns.
 * State and string changes carry the new ConsentState or TcfConsentString. Rejected and delivered
 * outcomes carry the PendingConsentUpdate involved. The other events only signal that something
 * happened.
 */
package analytics.consent2

import app.consent2.TcfConsentString
import consent8.ConsentState
import consent8.PendingConsentUpdate

/**
 * Being sealed, a when over these subtypes can be exhaustive without an else branch.
 */
internal sealed interface ConsentEvent {
    val at: Long
    val userId: String

    data class ConsentStateChanged(
        val state: ConsentState,
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    data class ConsentStringChanged(
        val info: TcfConsentString,
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    data class UserDataCleared(
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    data class NetworkAvailable(
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    /**
     * Unlike the rejected and delivered outcomes, a failure carries no entry, only the time and
     * the user.
     */
    data class DeliveryFailed(
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    data class DeliveryRejected(
        val entry: PendingConsentUpdate,
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent

    data class Delivered(
        val entry: PendingConsentUpdate,
        override val at: Long,
        override val userId: String,
    ) : ConsentEvent
}
