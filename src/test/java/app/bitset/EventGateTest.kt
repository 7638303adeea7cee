package app.bitset

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

/** The consent's applies request awaits its refresh through this gate (consent2's AppliesProvider). */
class EventGateTest {

    /** A refresh that ends between the caller's observe() and its subscription (a request refused at once). */
    @Test
    fun aResetBeforeTheSubscriptionStillEndsTheWait() {
        val gate = EventGate()
        gate.ready.set(true)
        val waiting = gate.observe()
        gate.reset()
        assertTrue(waiting.blockingAwait(1, TimeUnit.SECONDS))
    }
}
