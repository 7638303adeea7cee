/*
 * Builds a PlayableViewModel for one campaign, taking the controller from the module holder and
 * wrapping its campaign cache config and an orientation provider into a repository.
 */
package app.playable

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.bratazo.LanviTecCampaign
import app.lanvitec.di.LanviTecModule
import app.device.OrientationProvider

internal class PlayableViewModelFactory(
    private val context: Context,
    private val campaign: LanviTecCampaign<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val lanviTec =
            (LanviTecModule.holder.requireValue() as LanviTecModule).controller
        val tracker = lanviTec.eventTracker
        val repository = PlayableViewModelRepository(
            repository = lanviTec.campaignCache.config,
            orientationProvider = OrientationProvider(context)
        )

        // modelClass is never checked, so every request yields a PlayableViewModel cast to
        // whatever T the caller asked for.
        @Suppress("UNCHECKED_CAST")
        return PlayableViewModel(
            campaign = campaign,
            repository = repository,
            tracker = tracker
        ) as T
    }
}
