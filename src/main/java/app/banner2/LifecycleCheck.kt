package app.banner2

class LifecycleCheck {
    /** Returns false once lifecycle event 202 arrives. */
    operator fun invoke(event: Int): Boolean = event != 202
}
