package consent.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the IAB vendor-list server of the consent provider (it cannot be had): a small HTTP
 * server on this machine's loopback that answers `GET /api/v3/vendor_list[?v=version]` from the
 * vendor lists it is given, one JSON document per language and version. It picks the version asked
 * for (the newest without `v`), and the language of `Accept-Language`, else that language without
 * its region, else English; it names the language it sent in `X-Easy-Consent-Language`. A version it
 * does not hold is 404.
 */
class VendorListServer(private val lists: Map<Pair<String, Int>, String>) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base address to give the consent code (the `consent.vendorlist.url` setting) */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v3/vendor_list") { exchange -> vendorList(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun vendorList(exchange: HttpExchange) {
        val asked = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("v=") }?.substring(2)?.toIntOrNull()
        val version = asked ?: lists.keys.maxOfOrNull { it.second }
        val wanted = exchange.requestHeaders.getFirst("Accept-Language").orEmpty().lowercase()
        val language = listOf(wanted, wanted.substringBefore('-'), "en").firstOrNull { lists.containsKey(it to version) }
        val body = language?.let { lists[it to version] }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("X-Easy-Consent-Language", language)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
