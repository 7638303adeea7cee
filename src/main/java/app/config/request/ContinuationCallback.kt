/*
 * Bridges an asynchronous OkHttp callback to a suspended coroutine: a failure resumes it with the
 * IOException, and a response resumes it with that response.
 */
package app.config.request

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(val continuation: CancellableContinuation<Response>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // If the coroutine was cancelled before this resume, the onCancellation hook cancels the
        // call.
        return continuation.resume(response, onCancellation = { call.cancel() })
    }
}
