package flow

import app.consent6.Finishable

/** A step that the splash waits for before it opens the next screen. */
class SplashFlow(val name: String) : Finishable {

    @Volatile
    private var finished = false

    /** Told once the step completes, so the splash checks again whether it may go on. */
    @Volatile
    var onFinished: (() -> Unit)? = null

    fun complete() {
        finished = true
        onFinished?.invoke()
    }

    override fun isFinished(): Boolean = finished

    override fun toString(): String = "$name(finished=$finished)"
}
