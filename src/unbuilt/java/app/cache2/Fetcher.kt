/*
 * Declares a suspending fetch, plus a factory that builds a BannerControllerImpl, or null, from a
 * source result and options.
 */
package app.cache2

import app.request.Options
import app.source.SourceResult

interface Fetcher {

    suspend fun fetch(): Any

    fun interface Factory {

        fun create(request: SourceResult, authority: Options): BannerControllerImpl?
    }
}
