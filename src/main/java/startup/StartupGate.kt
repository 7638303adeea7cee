package startup

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/** Completes once the main process has finished its module start-up (see MainProcessInitializer). */
class StartupGate private constructor() {

    private val gate: CompletableSubject = CompletableSubject.create()

    fun ready(): Completable = gate

    fun open() {
        gate.onComplete()
    }

    companion object {
        private val instance = StartupGate()

        @JvmStatic
        fun getInstance(): StartupGate = instance
    }
}
