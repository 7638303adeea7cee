/*
 * Exposes a deferred completion signal and an optional network name.
 */
package attribution2

import kotlinx.coroutines.CompletableDeferred

interface ConsentState {
    val state: CompletableDeferred<Any>
    val network: String?
}
