/*
 * Holds one immutable snapshot of consent-update progress; defaults describe a pending consent
 * with no string, sending allowed, and an empty queue.
 */
package analytics.consent2

import app.consent2.TcfConsentString
import consent8.ConsentState
import consent8.ConsentStringState
import consent8.PendingConsentUpdate

internal data class ConsentUpdateState(
    val consentState: ConsentState = ConsentState.PENDING,
    val tcf: TcfConsentString? = null,
    val isSendBlocked: Boolean = false,
    val lastStatus: String? = null,
    val lastDelivered: ConsentStringState = ConsentStringState.Unknown,
    val queue: List<PendingConsentUpdate> = listOf(),
)
