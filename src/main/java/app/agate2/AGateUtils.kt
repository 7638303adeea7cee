/*
 * Reads the action behind a consent decision and tests it for the BLOCKED and NPA actions.
 */
package app.agate2

fun ConsentState.actionOf(): AGateAction = when (val decision = decision) {
    is ConsentState.Decision.Explicit -> decision.action
    is ConsentState.Decision.Fallback -> decision.action ?: AGateAction.BASIC
}

/**
 * A fallback with a null action matches no action here, though actionOf treats it as BASIC.
 */
private fun ConsentState.Decision.matchesAction(action: AGateAction): Boolean = when (val decision = this) {
    is ConsentState.Decision.Explicit -> {
        decision.action == action
    }

    is ConsentState.Decision.Fallback -> {
        decision.action == action
    }
}

internal val ConsentState.Decision.isBlocked get() = this.matchesAction(AGateAction.BLOCKED)

internal val ConsentState.Decision.isNpa get() = this.matchesAction(AGateAction.NPA)
