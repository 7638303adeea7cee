/*
 * Cancels the wrapped OkHttp call whenever invoked, whatever throwable is passed.
 */
package app.config.request

import okhttp3.Call

internal class CallCanceller(val call: Call) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        call.cancel()
    }
}
