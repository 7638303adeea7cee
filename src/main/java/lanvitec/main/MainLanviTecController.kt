/*
 * Runs the main-slot campaign, reusing LanviTecCampaign for scheduling, storage and display, and
 * tags it as AdType.MAIN. After the parent records an impression, the current session id is also
 * saved in the campaign preferences.
 */
package lanvitec.main

import androidx.core.content.edit
import app.campaign.playable.RepeatingSchedule
import app.campaign3.CampaignDependencies
import app.session.SessionTracker
import app.bratazo.AdType
import app.bratazo.Campaign
import app.bratazo.CampaignListener
import app.bratazo.LanviTecCampaign
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import bratazo.LanviTecPreferences

/**
 * Cross promo support for Main promo.
 */
internal class MainLanviTecController(
    schedule: RepeatingSchedule,
    dependencies: CampaignDependencies,
    private val storage: LanviTecPreferences,
    controller: LanviTecControllerImpl,
    private val session: SessionTracker
) : LanviTecCampaign<CampaignListener>(schedule, dependencies, storage, controller), Campaign {

    override val type: AdType = AdType.MAIN

    override fun trackImpression() {
        super.trackImpression()
        val sessionId = session.session.id
        // The edit extension applies asynchronously by default. A second impression in the same
        // session writes the same id again.
        storage.preferences.edit {
            putInt(PREF_KEY_LAST_SHOWN_SESSION, sessionId)
        }
    }

    private companion object {
        const val PREF_KEY_LAST_SHOWN_SESSION = "cross_promo_main_last_session_shown"
    }
}
