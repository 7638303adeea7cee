/*
 * Defines one sync action, Send, which wraps a single pending consent update.
 */
package analytics.consent2

import consent8.PendingConsentUpdate

sealed interface SyncAction {
    data class Send(val entry: PendingConsentUpdate) : SyncAction
}
