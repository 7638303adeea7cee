package scopes

import app.scopes.DispatcherScopes

/** The A/B test module's scope: its group, config and session observers run on the main scope. */
object AbTestScopes {
    val main get() = DispatcherScopes.mainScope
}
