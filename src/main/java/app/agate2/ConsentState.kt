package app.agate2

/** The age gate's state of this user, as the age gate's preferences keep it. */
class ConsentState private constructor() {

    /** [code] is what is stored: the resolved action's value, or -100 while unresolved. */
    sealed class Status(val code: Int) {
        /** Not resolved yet; [action] is the last stored action, if any. */
        data class Unresolved(val action: AGateAction?) : Status(-100)

        data class Resolved(val action: AGateAction) : Status(action.value)
    }
}

/** Only a resolved BLOCKED action blocks the app. */
val ConsentState.Status.isBlocked: Boolean
    get() = this is ConsentState.Status.Resolved && action == AGateAction.BLOCKED
