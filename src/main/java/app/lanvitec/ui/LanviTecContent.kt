/*
 * Invoking an instance inside a composition draws a Material Surface filling its bounds. The
 * Surface's only content is PlayableScreen, which gets the stored ActivityListener as its
 * callbacks and the campaign view model as its campaign.
 */
package app.lanvitec.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bratazo.LanviTecCampaign
import app.playable.PlayableScreen
import listeners.ActivityListener

/**
 * Full-size surface that hosts the cross-promo screen content.
 */
internal class LanviTecContent(
    lanviTec: ActivityListener,
    viewModel: LanviTecCampaign<*>,
) {

    private val activity: ActivityListener = lanviTec
    private val viewModel: LanviTecCampaign<*> = viewModel

    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = {
                PlayableScreen(
                    callbacks = activity,
                    campaign = viewModel,
                )
            }
        )
    }
}
