package lanvitec.controller

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

internal class CampaignStateCollectorJob(private val controller: LanviTecControllerImpl) {

    /**
     * Suspends until the collecting scope is cancelled, since it collects two ongoing flows.
     */
    suspend fun collectState() {
        // Cache the next campaigns whenever the session state is 101 and the second flow emits true
        controller.sessionManager
            .stateFlow
            .filter { it == 101 }
            .combine(controller.connectionManager.observeConnected().filter { it }) { _, _ -> }
            .collect {
                controller.cacheNextCampaigns()
            }
    }
}
