package standin

import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.network.UtilNetworking
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject

/**
 * Stand-in for Adjust's attribution server (an outside service that can't be had): a small HTTPS server on this
 * machine's loopback, with a certificate of its own made at its start (the JDK's keytool), that the served Adjust SDK
 * talks to. Each package the SDK sends (`POST /session`, `/event`, `/ad_revenue`, `/third_party_sharing`..., or
 * `GET /attribution`) is kept in [requests] with its path and parameters; the device (its `gps_adid`, else its
 * `android_uuid`; without either: 400) gets an adid the server makes the first time it sees it, answered as `adid` in
 * every response. `/attribution` also answers the device's attribution: organic, as no campaign brought it here.
 * The setting `-Dadjust.server.url=<its url>` (system property) points the program's Adjust start at it; the stand-in
 * sets the SDK's connections up to trust its certificate (as a test device trusts a test server's certificate).
 */
class AdjustServer {

    private val keys: KeyStore = keyStore()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base address to give the program's Adjust start (the `adjust.server.url` setting) */
    val url: String get() = "https://127.0.0.1:${server.address.port}"

    /** The packages the SDK sent: each one's path and parameters, oldest first */
    val requests = mutableListOf<Pair<String, Map<String, String>>>()

    /** The adid the server made for each device */
    val adids = mutableMapOf<String, String>()

    init {
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, PASSWORD) }.keyManagers
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keys) }.trustManagers
        val trusting = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }.socketFactory
        val defaults = UtilNetworking.createDefaultConnectionOptions()
        AdjustFactory.setConnectionOptions { connection, clientSdk ->
            defaults.applyConnectionOptions(connection, clientSdk)
            connection.sslSocketFactory = trusting
        }
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes().toString(Charsets.UTF_8) else exchange.requestURI.rawQuery
        val parameters = query.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val device = parameters["gps_adid"] ?: parameters["android_uuid"]
        if (device == null) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        val adid = synchronized(requests) {
            requests += path to parameters
            adids.getOrPut(device) { UUID.randomUUID().toString().replace("-", "") }
        }
        val response = JSONObject().put("adid", adid).put("message", "$path tracked")
        if (path == "/attribution") {
            response.put("attribution", JSONObject().put("tracker_token", "organic").put("tracker_name", "Organic").put("network", "Organic"))
        }
        val bytes = response.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private companion object {
        val PASSWORD = "standin".toCharArray()

        /** A key pair and its certificate for the loopback address, made by the JDK's keytool */
        fun keyStore(): KeyStore {
            val file = File.createTempFile("adjust-standin", ".p12").apply { delete() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val made = ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", file.path, "-storepass", String(PASSWORD), "-keypass", String(PASSWORD))
                .redirectErrorStream(true).start()
            check(made.waitFor() == 0) { made.inputStream.readBytes().toString(Charsets.UTF_8) }
            return KeyStore.getInstance("PKCS12", "SUN").apply { file.inputStream().use { load(it, PASSWORD) } }.also { file.delete() }
        }
    }
}
