package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.GZIPInputStream

/**
 * Stand-in for the program's own remote config server (it cannot be had): a small HTTP server on
 * this machine's loopback that answers the app's `POST /api/v2/init` with the config it holds.
 * It refuses a request without the app id header (`x-easy-eaid`) or without a JSON body (gzip or
 * plain), answers 304 when the caller's `x-easy-etag` is the held config's tag, else 200 with the
 * config and its tag. `POST /api/v2/config` answers the cross-promo config the same way. The
 * setting `config.server.url` (a system property) points the config code at [url].
 * It also stands for the personalization service of the same servers: `POST /api/v1/personalization`
 * takes the interstitial's ML events (the body's `payload`, with the app id header; else 400) and answers
 * 200; the setting `ml.server.url` points the ML request at [url].
 */
class ConfigServer(config: String, private var crossPromoConfig: String = "{}") {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The config it serves; a new one gets a new tag */
    @Volatile
    var config: String = config

    /** Base address to give the config code (the `config.server.url` setting) */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The request bodies it accepted, newest last */
    val requests = mutableListOf<JsonObject>()

    /** The ML events the personalization service took (each request's payload), newest last */
    val mlEvents = mutableListOf<JsonObject>()

    init {
        server.createContext("/api/v2/init") { exchange -> answer(exchange, this.config) }
        server.createContext("/api/v2/config") { exchange -> answer(exchange, crossPromoConfig) }
        server.createContext("/api/v1/personalization") { exchange -> personalize(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange, body: String) {
        val headers = exchange.requestHeaders
        val request = runCatching {
            val stream = if (headers.getFirst("Content-Encoding") == "gzip") GZIPInputStream(exchange.requestBody) else exchange.requestBody
            JsonParser.parseString(stream.readBytes().toString(Charsets.UTF_8)).asJsonObject
        }.getOrNull()
        if (exchange.requestMethod != "POST" || headers.getFirst("x-easy-eaid").isNullOrEmpty() || request == null) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        synchronized(requests) { requests += request }
        val tag = tagOf(body)
        if (headers.getFirst("x-easy-etag") == tag) {
            exchange.sendResponseHeaders(304, -1)
        } else {
            val bytes = body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.responseHeaders.add("x-easy-etag", tag)
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun personalize(exchange: HttpExchange) {
        val payload = runCatching {
            JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject.getAsJsonObject("payload")
        }.getOrNull()
        if (exchange.requestMethod != "POST" || exchange.requestHeaders.getFirst("x-easy-eaid").isNullOrEmpty() || payload == null) {
            exchange.sendResponseHeaders(400, -1)
        } else {
            synchronized(mlEvents) { mlEvents += payload }
            exchange.sendResponseHeaders(200, -1)
        }
        exchange.close()
    }

    private fun tagOf(body: String): String =
        MessageDigest.getInstance("SHA-1").digest(body.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
