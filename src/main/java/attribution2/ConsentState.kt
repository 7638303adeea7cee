package attribution2

import kotlinx.coroutines.CompletableDeferred as u

/**
 * Consent state plus the network value, without exposing storage.
 */
interface ConsentState {
    val state: u<Any>
    val network: String?
}
