package attribution2

import app.coroutines4.u

/**
 * Consent state plus the network value, without exposing storage.
 */
interface ConsentState {
    val state: u<Any>
    val network: String?
}
