/*
 * Runs an owner's getId under retryWhen with the owner's delay schedule and logs each failed
 * attempt with its delay. If retrying still ends in an Exception, it logs the failure and falls
 * back to the owner's id field instead of propagating it.
 */
package identification2

import app.utils.retryWhen

internal class GetIdInternalFunction(
    private val owner: BaseLimitedAccessId,
) {

    suspend operator fun invoke(): String? = try {
        retryWhen(
            owner.retryDelaysSec,
            catchAll = true,
            onError = ::onError
        ) {
            fetchId()
        }
    } catch (exception: Exception) {
        CSevere(exception) { "Error on ${owner.tag} fetch" }
        owner.id
    }

    private suspend fun fetchId(): String? {
        val mappedId = owner.getId()
        CFine { "${owner.tag}: $mappedId" }
        return mappedId
    }

    private fun onError(
        attempt: Int,
        delaySec: Long,
        exception: Throwable,
    ) {
        CFine(exception) { "Cannot get ${owner.tag} on attempt: $attempt. Retry after $delaySec sec" }
    }
}
