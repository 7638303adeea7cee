package app.agate2

/**
 * The age gate's state of this user: whether the age gate is [enabled] (the applies answer's
 * config), the [status] that the age gate's preferences keep, and the [decision] of the last
 * age-signals refresh.
 */
data class ConsentState(val enabled: Boolean, val status: Status, val decision: Decision) {

    /** [code] is what is stored: the resolved action's value, or -100 while unresolved. */
    sealed class Status(val code: Int) {
        /** Not resolved yet; [action] is the last stored action, if any. */
        data class Unresolved(val action: AGateAction?) : Status(-100)

        data class Resolved(val action: AGateAction) : Status(action.value)
    }

    /** How the action was found: from the device's age signals, or as a fallback without them. */
    sealed class Decision {
        data class Explicit(val action: AGateAction) : Decision()

        /** The refresh failed or timed out: the config's default or the last successful action. */
        data class Fallback(val action: AGateAction?) : Decision()
    }
}

/** Only a resolved BLOCKED action blocks the app. */
val ConsentState.Status.isBlocked: Boolean
    get() = this is ConsentState.Status.Resolved && action == AGateAction.BLOCKED
