/*
 * Runs the controller's "inter_closed" trigger each time run is called.
 */
package ads.rewarded2

internal class InterClosedHandler(private val controller: RewardedControllerImpl) {
    suspend fun run() { controller.runTrigger("inter_closed") }
}
