package interstitial

import analytics.Analytics
import app.lanvitec.di.LanviTecApi
import io.bidmachine.internal.b_2

/**
 * Collection of modules for lanvitec SDK: its campaigns, the clock and analytics.
 */
internal class LanviTecComponents(
    val lanviTecProvider: LanviTecApi,
    internal val bidMachine: b_2,
    internal val analytics: Analytics
)
