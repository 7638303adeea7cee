package analytics.fairfax.transport

import android.app.Application
import errors.ApiException
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network2.NetworkConnection
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.AnalyticsIngestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignedHttpsTransportTest {

    private val server = AnalyticsIngestServer().apply { addApp("sudoku", "s3cret") }

    private val connection = object : NetworkConnection {
        private val client = OkHttpClient()
        override fun observeConnected() = flowOf(true)
        override fun getHttpClient() = client
        override val connectionType = "wifi"
        override fun isNetworkAvailable() = true
    }

    @Before
    fun pointAtStandIn() {
        System.setProperty(HostUrlMapper.INGEST_URL_SETTING, server.url())
    }

    @After
    fun stop() {
        System.clearProperty(HostUrlMapper.INGEST_URL_SETTING)
        server.close()
    }

    @Test
    fun aNonRetryableRejectionFailsAtOnce() {
        val result = runBlocking { SignedHttpsTransport("sudoku", "s3cret", connection).send("not json") }
        assertTrue(result.exceptionOrNull() is ApiException)
        assertEquals(1, server.requestCount())
    }

    @Test
    fun otherRejectionsAreRetriedThenFail() {
        val result = runBlocking { SignedHttpsTransport("sudoku", "wrong", connection).send("{}") }
        assertTrue(result.isFailure)
        assertEquals(4, server.requestCount())
        assertTrue(server.acceptedBodies().isEmpty())
    }
}
