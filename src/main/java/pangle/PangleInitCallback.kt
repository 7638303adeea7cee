/*
 * Adapts the Pangle SDK init callback to the shared success and failure handlers; on failure only
 * the message is wrapped in an Exception, and the numeric code is not passed on.
 */
package pangle

import adinit.InitFailureHandler
import adinit.InitSuccessAction
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleInitCallback(
    private val successCallback: InitSuccessAction,
    private val failureCallback: InitFailureHandler
) : PAGSdk.PAGInitCallback {
    override fun fail(i: Int, s: String) {
        failureCallback(Exception(s))
    }

    override fun success() {
        successCallback()
    }
}
