/*
 * Main placement settings with repeating schedules as campaigns and a fixed selection mode.
 */
package lanvitec.config2

import androidx.compose.runtime.internal.StabilityInferred
import app.campaign.playable.RepeatingSchedule

@StabilityInferred(parameters = 0)
data class MainPlacementConfig(
    override val isEnabled: Boolean,
    override val campaigns: List<RepeatingSchedule>
) : PlacementConfig<RepeatingSchedule> {

    /**
     * Declared in the body, so equals, copy and toString ignore it.
     */
    override val selectionMode: PlacementConfig.SelectionMode =
        PlacementDefaults.defaultSelectionMode
}
