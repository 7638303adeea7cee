package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the program's own server-side events server (it cannot be had): a small HTTP server
 * on this machine's loopback. Events are put in for a device's advertising id ([add]); the app's
 * `GET /events` with the headers `X-Easy-advertising-id`, `X-Easy-bundle-id` and
 * `X-Easy-platform` gets that device's waiting events once (`{"events":[{"e","p","n"}]}`), and a
 * request without them is refused (400). The setting `server.events.url` (a system property)
 * points the app at [url].
 */
class ServerEventsServer {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val waiting = mutableMapOf<String, MutableList<Map<String, Any?>>>()

    /** Base address to give the app (the `server.events.url` setting). */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The advertising ids of the requests it answered, oldest first. */
    val requests = mutableListOf<String>()

    init {
        server.createContext("/events") { exchange -> answer(exchange) }
        server.start()
    }

    /** An event named [name] for [service], with [params], waits for the device [advertisingId]. */
    fun add(advertisingId: String, name: String, service: String, params: Map<String, Any?> = emptyMap()) = synchronized(waiting) {
        waiting.getOrPut(advertisingId) { mutableListOf() } += mapOf("e" to name, "p" to params, "n" to service)
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val headers = exchange.requestHeaders
        val adId = headers.getFirst("X-Easy-advertising-id")
        if (exchange.requestMethod != "GET" || adId.isNullOrEmpty() || headers.getFirst("X-Easy-bundle-id").isNullOrEmpty() ||
            headers.getFirst("X-Easy-platform") != "android"
        ) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        val events = synchronized(waiting) {
            requests += adId
            waiting.remove(adId).orEmpty()
        }
        val bytes = Gson().toJson(mapOf("events" to events)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }
}
