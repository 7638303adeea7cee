/*
 * Groups a LanviTecPreferences settings object with an AnalyticsTracker in one holder.
 */
package lanvitec.config

import analytics.AnalyticsTracker
import bratazo.LanviTecPreferences

internal class ConfigBundle(
    val settings: LanviTecPreferences,
    val config: AnalyticsTracker
)
