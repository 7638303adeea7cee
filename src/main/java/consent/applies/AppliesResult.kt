package consent.applies

/** Result of `/applies` request */
sealed class AppliesResult {

    /**
     * No refresh has been started yet.
     */
    object Idle : AppliesResult()

    /** Refresh request in progress */
    object Loading : AppliesResult()

    /** Request failed with [error] */
    data class RequestFailed(val error: Throwable) : AppliesResult()

    /** Applies data loaded successfully */
    data class RequestSuccessful(val data: AppliesData) : AppliesResult()
}
