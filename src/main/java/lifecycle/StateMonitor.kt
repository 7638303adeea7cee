package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Application state (100 background, 101 foreground) from the process lifecycle, and one
 * [Session] per stay in the foreground. Created on first use, on the main thread.
 */
object StateMonitor {

    const val BACKGROUND = 100
    const val FOREGROUND = 101

    private val applicationState: BehaviorSubject<Int> = BehaviorSubject.create()
    private val sessions: BehaviorSubject<Session> = BehaviorSubject.create()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                applicationState.onNext(FOREGROUND)
                sessions.onNext(Session())
            }

            override fun onStop(owner: LifecycleOwner) {
                applicationState.onNext(BACKGROUND)
                sessions.value?.finish()
            }
        })
    }

    fun observeApplicationState(): Observable<Int> = applicationState

    fun observeSessions(): Observable<Session> = sessions

    /** A stay in the foreground: 101 while it lasts, then 100 and complete. */
    class Session {
        private val state: BehaviorSubject<Int> = BehaviorSubject.createDefault(FOREGROUND)

        fun observeState(): Observable<Int> = state

        internal fun finish() {
            state.onNext(BACKGROUND)
            state.onComplete()
        }
    }
}
