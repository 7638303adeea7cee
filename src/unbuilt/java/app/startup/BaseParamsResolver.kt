/*
 * Suspending contract that returns BaseParams; a null result is allowed.
 */
package app.startup

interface BaseParamsResolver {
    suspend fun resolve(): BaseParams?
}
