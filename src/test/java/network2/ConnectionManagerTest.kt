package network2

import identification.Identification
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {

    private val sent = mutableListOf<Request>()

    /** Stands in for the servers: answers every request with the euid "e-1". */
    private val server = Interceptor { chain ->
        sent += chain.request()
        Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(200).message("OK")
            .header("x-easy-euid", "e-1")
            .body("{}".toResponseBody())
            .build()
    }

    /** The connection manager of the program's start (the Application's modules made it). */
    @Test
    fun theProgramServersEuidIsKeptAndSentBackOnlyToThem() {
        val app = RuntimeEnvironment.getApplication()
        val identification = Identification.getOrCreate(app)
        identification.setEuid("")
        val client = ConnectionManager.getOrCreate(app).getHttpClient().newBuilder().addInterceptor(server).build()

        client.newCall(Request.Builder().url("https://other.example.org/a").build()).execute().close()
        assertEquals("", identification.getEuid())

        client.newCall(Request.Builder().url("https://api.service.example/a").build()).execute().close()
        assertEquals("e-1", identification.getEuid())

        client.newCall(Request.Builder().url("https://api.service.example/b").build()).execute().close()
        client.newCall(Request.Builder().url("https://other.example.org/b").build()).execute().close()
        assertNull(sent[1].header("x-easy-euid"))
        assertEquals("e-1", sent[2].header("x-easy-euid"))
        assertNull(sent[3].header("x-easy-euid"))
        assertEquals("com.lorrafen.sudoku/android/1.0", sent[2].header("User-Agent"))
    }
}
