package scopes

import app.coroutines2.AppScopes

/** The scope of the ads facade's init and jobs (off the main thread). */
object AdsScope {
    val scope get() = AppScopes.backgroundScope
}
