/*
 * Outcome of caching one campaign part; a failure may carry no error code.
 */
package cache2

sealed interface CacheResult {
    object Success : CacheResult
    data class Failure(val errorCode: Int?) : CacheResult
}
