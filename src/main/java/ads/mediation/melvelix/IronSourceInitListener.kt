/*
 * Passes the IronSource init result to the wrapper's success and failure callbacks.
 */
package ads.mediation.melvelix

import adinit.InitFailureHandler
import adinit.InitSuccessAction
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class LevelSourceInitListener(
    private val successAction: InitSuccessAction,
    private val errorAction: InitFailureHandler
) : InitListener {
    override fun onInitSuccess() {
        successAction.invoke()
    }

    override fun onInitFailed(error: IronSourceError) {
        // Only the error code, as text, reaches the failure handler as the exception message; no
        // other error detail is passed on.
        val exception = Exception(error.errorCode.toString())
        errorAction.invoke(exception)
    }

}
