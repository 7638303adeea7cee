/*
 * An IOException signalling no connectivity, with one shared preallocated instance.
 */
package app.config.request

import java.io.IOException

internal class NoInternetException(message: String) : IOException(message) {
    companion object {
        val NO_INTERNET = NoInternetException("No internet")
    }
}
