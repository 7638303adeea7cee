package tracking

import activity.ActivityController

/** The screen and activity in front, as the revenue events carry them. */
class ActivityStateProvider(private val controller: ActivityController) {
    fun screenName(): String? = controller.screenName ?: controller.currentActivityName
}
