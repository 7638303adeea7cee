/*
 * Runs the controller's "lanvitec_closed" trigger; LanviTecCoroutine launches it for states 1, 4
 * and 7.
 */
package ads.rewarded2

internal class LanviTecClosedCoroutine(
    private val controller: RewardedControllerImpl
) {

    suspend operator fun invoke() {
        controller.runTrigger("lanvitec_closed")
    }

}
