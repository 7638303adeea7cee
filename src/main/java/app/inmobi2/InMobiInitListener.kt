/*
 * Adapts the InMobi SDK initialisation listener to the wrapper's callbacks: a null error means
 * success, and any non-null error goes to onFailure.
 */
package app.inmobi2

import com.inmobi.sdk.SdkInitializationListener
import adinit.InitSuccessAction
import adinit.InitFailureHandler

class InMobiInitListener(
    private val onSuccess: InitSuccessAction,
    private val onFailure: InitFailureHandler
) : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            onSuccess.invoke()
        } else {
            onFailure.invoke(error)
        }
    }
}
