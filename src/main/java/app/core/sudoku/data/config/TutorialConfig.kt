package app.core.sudoku.data.config

import com.lorrafen.sudoku.LorrafenApplication
import configs.AppConfigs
import lib.games.sudoku.feature.intro.TutorialProgress

/**
 * The config's word on the interactive tutorial: whether it must be passed before the map may be
 * left (until the player finished it in the onboarding flow), and whether it runs as the onboarding
 * flow (a finished lesson goes back instead of on).
 */
class TutorialConfig private constructor(private val configs: AppConfigs) {

    fun isTutorialRequired(): Boolean =
        configs.isFeatureEnabled(KEY_REQUIRED, false) && TutorialProgress(LorrafenApplication.instance).isTutorialRequired()

    fun isOnboardingFlow(): Boolean = configs.isFeatureEnabled(KEY_ONBOARDING, false)

    companion object {
        private const val KEY_REQUIRED = "tutorial_required"
        private const val KEY_ONBOARDING = "tutorial_onboarding_flow"

        fun getInstance() = TutorialConfig(AppConfigs.getInstance())
    }
}
