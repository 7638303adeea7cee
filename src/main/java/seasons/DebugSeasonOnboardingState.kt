package seasons

import android.content.Context
import season.SeasonOnboardingState

/** A season's popup flags for previews, kept apart so that previews leave the real ones alone. */
class DebugSeasonOnboardingState(context: Context, seasonId: Int) :
    SeasonOnboardingState(context, seasonId, "debug_season_state_$seasonId")
