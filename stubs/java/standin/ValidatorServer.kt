package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the program's own purchase validator server (it cannot be had): a small HTTP server
 * on this machine's loopback that takes the billing module's purchase reports. A `POST` whose JSON
 * body carries a `purchases` list, each with the store's purchase `json` and its `signature`, is
 * kept in [reports] and answered 200; anything else 400. The setting `billing.validator.url` (a
 * system property) points the billing code at [url].
 */
class ValidatorServer {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Address to give the billing code (the `billing.validator.url` setting) */
    val url: String get() = "http://127.0.0.1:${server.address.port}/validator"

    /** The reports it accepted, oldest first */
    val reports = mutableListOf<JsonObject>()

    init {
        server.createContext("/validator") { exchange ->
            val report = runCatching {
                JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
            }.getOrNull()
            val purchases = report?.get("purchases")?.takeIf { it.isJsonArray }?.asJsonArray
            val valid = exchange.requestMethod == "POST" && purchases != null && purchases.all {
                it.isJsonObject && it.asJsonObject.has("json") && it.asJsonObject.has("signature")
            }
            if (valid) synchronized(reports) { reports += report!! }
            exchange.sendResponseHeaders(if (valid) 200 else 400, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
