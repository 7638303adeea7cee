/*
 * Runs one blocking OkHttp call inside a cancellable coroutine and returns whatever the parser
 * makes of the response and its body text. The request is built from the configurer lambda, and
 * cancelling the coroutine cancels the call. A missing network, a non-success status, or any
 * exception from the call or the parser is logged and passed on to the caller.
 */
package network2

import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logs
import okhttp3.Request
import okhttp3.Response

internal class SendRequestAction(
    private val connection: NetworkConnection,
    private val requestConfigurer: Request.Builder.() -> Unit,
    private val responseParser: (Response, String) -> Any?,
) {

    suspend operator fun invoke(): Any? = suspendCancellableCoroutine { continuation ->
        val client = connection.getHttpClient()
        val request = Request.Builder().apply(requestConfigurer).build()
        val call = client.newCall(request)

        continuation.invokeOnCancellation {
            call.cancel()
        }

        try {
            if (!connection.isNetworkAvailable()) {
                throw Exception("Network is not available")
            }
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    // When the status message is empty, the body text is used instead; for
                    // example, a 404 with no message reports its body as the message.
                    val message = response
                        .message
                        .ifEmpty { response.body?.string() }
                    throw Exception("Response{code=${response.code}, message=${message}}")
                }
                // A missing body is passed to the parser as an empty string.
                response
                    .body
                    ?.string()
                    .orEmpty()
                    .let { body ->
                        responseParser(response, body)
                    }
                    .let { result ->
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
            }
        } catch (exception: Exception) {
            Logs.logWrapper.log(Level.SEVERE) { "Request error: ${exception.message}" }
            continuation.resumeWithException(exception)
        } finally {
            call.cancel()
        }
    }
}
