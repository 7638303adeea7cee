/*
 * Runnable posted to the main looper that performs the same InMobiSdk.init call as the adapter's
 * main-thread path, reading context and id from the adapter when it runs.
 */
package app.inmobi2

import com.inmobi.sdk.InMobiSdk
import adinit.InitSuccessAction
import adinit.InitFailureHandler

class InMobiInitTask(
    private val adapter: InMobiAdapter,
    private val onSuccess: InitSuccessAction,
    private val onFailure: InitFailureHandler
) : Runnable {
    override fun run() {
        InMobiSdk.init(
            adapter.context, adapter.config.id,
            null, InMobiInitListener(onSuccess, onFailure)
        )
    }
}
