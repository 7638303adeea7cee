package app.lanvitec

import app.lanvitec.di.LanviTecApi
import app.session.SessionTracker
import io.bidmachine.internal.b_2

/**
 * Plain holder of the three dependencies the cross-promo code needs; it adds no behaviour of its
 * own.
 */
internal data class LanviTecProviderDiImpl(
    val lanviTec: LanviTecApi,
    val calendar: b_2,
    val sessionTracker: SessionTracker,
)
