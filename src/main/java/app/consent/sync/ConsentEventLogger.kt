/*
 * Accepts a consent status and discards it, so calling it has no effect.
 */
package app.consent.sync

import consent.ConsentStatus

internal object ConsentEventLogger : Function1<ConsentStatus, Unit> {
    override fun invoke(status: ConsentStatus) {}
}
