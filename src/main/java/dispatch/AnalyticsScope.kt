package dispatch

import app.coroutines2.AppScopes

/** The scope the ads analytics collects in (off the main thread). */
object AnalyticsScope {
    val scope get() = AppScopes.backgroundScope
}
