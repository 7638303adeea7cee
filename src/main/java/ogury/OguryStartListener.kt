/*
 * Bridges Ogury's start callbacks to the init actions: onStarted runs the success action and
 * onFailed hands the OguryError to the failure handler.
 */
package ogury

import adinit.InitFailureHandler
import adinit.InitSuccessAction
import com.ogury.core.OguryError
import com.ogury.sdk.OguryOnStartListener

class OguryStartListener(
    private val onStartedCallback: InitSuccessAction,
    private val onFailedCallback: InitFailureHandler
) : OguryOnStartListener {

    override fun onFailed(error: OguryError) {
        onFailedCallback.invoke(error)
    }

    override fun onStarted() {
        onStartedCallback.invoke()
    }
}
