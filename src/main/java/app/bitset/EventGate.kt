package app.bitset

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

class EventGate {

    val ready: AtomicBoolean = AtomicBoolean(false)
    val emitter = PublishSubject.create<Unit>()

    fun observe(): Completable {
        // The choice is made when observe() is called, so changes to ready later on do not affect
        // a stream already returned.
        return if (ready.get()) {
            emitter.firstElement().ignoreElement()
        } else {
            Completable.complete()
        }
    }

    fun reset() {
        // Cleared before emitting, so anything reacting to the emission already sees ready as
        // false.
        ready.set(false)
        emitter.onNext(Unit)
    }
}
