package standin

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the program's own cross-promo server (it cannot be had): a small HTTP server on
 * this machine's loopback that serves a campaign's creative files, counts impression pixels and
 * answers a click with a redirect (`Location`) to the promoted app's store page. The cross-promo
 * config (the config server's `/api/v2/config`) names its addresses: [url] is their base.
 * - `GET /<campaign>/<file>`: the file put with [putFile], else 404;
 * - `GET /impression/<campaign>`: 200, the request is kept in [impressions];
 * - `GET /click/<campaign>?package=<app>`: 302 to `market://details?id=<app>`, kept in [clicks].
 */
class PromoServer {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val files = mutableMapOf<String, ByteArray>()

    /** Base address the cross-promo config gives for the campaign's files and tracking */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Request lines (path and query) of the impressions and clicks it received, newest last */
    val impressions = mutableListOf<String>()
    val clicks = mutableListOf<String>()

    /** Paths of the files it served */
    val served = mutableListOf<String>()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val line = exchange.requestURI.toString()
            when {
                path.startsWith("/impression/") -> {
                    synchronized(impressions) { impressions += line }
                    exchange.sendResponseHeaders(200, -1)
                }
                path.startsWith("/click/") -> {
                    synchronized(clicks) { clicks += line }
                    val app = exchange.requestURI.query.orEmpty().split('&')
                        .firstOrNull { it.startsWith("package=") }?.substringAfter('=').orEmpty()
                    exchange.responseHeaders.add("Location", "market://details?id=$app")
                    exchange.sendResponseHeaders(302, -1)
                }
                else -> {
                    val body = synchronized(files) { files[path] }
                    if (body == null) {
                        exchange.sendResponseHeaders(404, -1)
                    } else {
                        synchronized(served) { served += path }
                        exchange.sendResponseHeaders(200, body.size.toLong())
                        exchange.responseBody.use { it.write(body) }
                    }
                }
            }
            exchange.close()
        }
        server.start()
    }

    /** Makes `GET <path>` answer [body] */
    fun putFile(path: String, body: String) {
        synchronized(files) { files[path] = body.toByteArray(Charsets.UTF_8) }
    }

    fun stop() = server.stop(0)
}
