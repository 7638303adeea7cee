package app.rewarded3

import app.lanvitec.LanviTecProviderDiImpl
import app.lanvitec.di.LanviTecApi
import app.session.SessionTracker
import io.bidmachine.internal.b_2

/**
 * Captures the provider's dependencies once at construction.
 */
internal class BidConfig(providerDi: LanviTecProviderDiImpl) {

    val bidMachineSdk: b_2 = providerDi.calendar
    val adapterConfig: LanviTecApi  = providerDi.lanviTec
    val sessionTracker: SessionTracker = providerDi.sessionTracker
}
