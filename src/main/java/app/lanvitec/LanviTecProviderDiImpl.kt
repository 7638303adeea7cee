/*
 * Bundles the LanviTec API, a clock and a session tracker into one value.
 */
package app.lanvitec

import app.lanvitec.di.LanviTecApi
import app.session.SessionTracker
import app.time.Clock

internal data class LanviTecProviderDiImpl(
    val lanviTec: LanviTecApi,
    val clock: Clock,
    val sessionTracker: SessionTracker,
)
