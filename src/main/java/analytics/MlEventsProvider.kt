package analytics

/**
 * Suspends, so it must be called from a coroutine.
 */
interface MlEventsProvider {

    /**
     * Returns information for the machine learning system.
     */
    suspend fun getMlEvents(): List<Any>
}
