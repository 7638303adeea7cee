package app.bitset

import java.util.concurrent.atomic.AtomicBoolean

internal class EventGate {

    val ready: AtomicBoolean = AtomicBoolean(false)
    val emitter = ly.d<Unit>()

    fun observe(): ox.a_2 {
        // The choice is made when observe() is called, so changes to ready later on do not affect
        // a stream already returned.
        return if (ready.get()) {
            xx.g_2(ay.h_2(emitter))
        } else {
            xx.e_2.b
        }
    }

    fun reset() {
        // Cleared before emitting, so anything reacting to the emission already sees ready as
        // false.
        ready.set(false)
        emitter.d(Unit)
    }
}
