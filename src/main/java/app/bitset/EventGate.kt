package app.bitset

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

class EventGate {

    val ready: AtomicBoolean = AtomicBoolean(false)
    val emitter = PublishSubject.create<Unit>()

    fun observe(): Completable {
        // The choice is made when observe() is called; a stream returned while ready subscribes
        // to the emitter before it reads ready again, so a reset in between still ends it.
        return if (ready.get()) {
            emitter.firstElement().ignoreElement()
                .ambWith(Completable.defer { if (ready.get()) Completable.never() else Completable.complete() })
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
