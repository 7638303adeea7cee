package identification2

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LimitedAccessIdTest {

    /** The tracking SDK has no id yet when the id is enabled: the id it gives at the next try is published. */
    @Test
    fun anIdNotReadyAtFirstIsPublishedOnceItIs() = runBlocking {
        val calls = AtomicInteger()
        val source = object : BaseLimitedAccessId("TestId") {
            override suspend fun getId(): String =
                if (calls.incrementAndGet() == 1) throw Throwable("TestId not ready") else "id-1"
        }
        source.setAccessible(true)
        assertEquals("id-1", withTimeout(20_000) { source.accessibleState.first() })
    }
}
