/*
 * Copies the clock, LanviTec API and session tracker from the provider dependencies once, at
 * construction.
 */
package app.rewarded3

import app.lanvitec.LanviTecProviderDiImpl
import app.lanvitec.di.LanviTecApi
import app.session.SessionTracker
import app.time.Clock

internal class BidConfig(providerDi: LanviTecProviderDiImpl) {

    val clock: Clock = providerDi.clock
    val adapterConfig: LanviTecApi  = providerDi.lanviTec
    val sessionTracker: SessionTracker = providerDi.sessionTracker
}
