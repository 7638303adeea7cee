/*
 * Adapts OkHttp's asynchronous Callback to a suspended coroutine. It resumes normally on a 2xx
 * response, and with an exception on a transport failure or any other status.
 */
package billing

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ReportCallback(private val continuation: CancellableContinuation<Unit>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The response is closed in both branches, before the coroutine resumes.
            response.close()
            continuation.resume(Unit)
        } else {
            response.close()
            continuation.resumeWithException(Exception("Unsaved request"))
        }
    }
}
