/*
 * Passes the mediator's init result to the wrapper callbacks and registers impression tracking
 * before success is reported.
 */
package ads.mediation.melvelix

import adinit.InitFailureHandler
import adinit.InitSuccessAction
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

internal class LevelSourceInitCallback(
    private val adapter: MelveLixNetworkAdapter,
    private val successCallback: InitSuccessAction,
    private val failureCallback: InitFailureHandler
) : LevelPlayInitListener {

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        // Registers a LevelPlayImpressionDataListener in order to track impression data.
        LevelPlay.addImpressionDataListener(MelveLixImpressionListener(adapter))
        successCallback.invoke()
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        // Only the error message reaches the failure handler, wrapped in a RuntimeException.
        val exception = RuntimeException(error.getErrorMessage())
        failureCallback.invoke(exception)
    }

}
