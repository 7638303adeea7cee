package consent.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the consent server (it cannot be had): a small HTTP server on this machine's
 * loopback that answers `GET /api/v3/applies` the way the consent code reads it. The region comes
 * from the caller's country: the server looks the caller's address up in [countryOf] (a real server
 * would geolocate it), and sends the region number, its vendor-list version and the country in the
 * `X-Easy-*` headers. A request without the app id header is refused. `DELETE /api/v1/device`
 * (delete my data) records the device's ad id and user id in [deletedDevices] and answers 204; it is
 * refused (400) without either id or without a JSON body that gives a reason. In the countries of
 * [ageGates] the age gate is on, with that country's age ranges (`X-Easy-Agate`, `X-Easy-A-Range`).
 * `POST /api/v3/applies` (the consent sync) keeps the device's consent in [syncs] and answers the IAB
 * GPP values of what it carries: the US privacy section (`uspv1`, id 6) when it carries a CCPA
 * state, else none; it is refused without the app id header or a JSON body with `consent_ads`.
 * The countries of [optInCountries] are the opt-in region (3), where ads wait for the user's opt-in.
 */
class ConsentServer(
    private val countryOf: (InetAddress) -> String,
    private val vendorListVersion: Int = 1,
    private val ageGates: Map<String, String> = emptyMap(),
    private val optInCountries: Set<String> = emptySet()
) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Base address to give the consent code (the `consent.server.url` setting) */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The applies requests the server has answered (not the syncs), newest last */
    val requests = mutableListOf<Map<String, String>>()

    /** The (ad id, user id) pairs whose data was asked to be deleted, oldest first */
    val deletedDevices = mutableListOf<Pair<String, String>>()

    /** The consent syncs taken: each request's headers (lower-case names) and JSON body, oldest first */
    val syncs = mutableListOf<Pair<Map<String, String>, org.json.JSONObject>>()

    init {
        server.createContext("/api/v1/device") { exchange -> deleteDevice(exchange) }
        server.createContext("/api/v3/applies") { exchange -> applies(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun applies(exchange: HttpExchange) {
        val headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() }
        if (exchange.requestMethod == "POST") return sync(exchange, headers)
        synchronized(requests) { requests += headers }
        if (exchange.requestMethod != "GET" || headers["x-easy-eaid"].isNullOrEmpty()) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        val country = countryOf(exchange.remoteAddress.address).uppercase()
        exchange.responseHeaders.add("X-Easy-Applies", regionOf(country).toString())
        exchange.responseHeaders.add("X-Easy-Vendor-List-Version", vendorListVersion.toString())
        exchange.responseHeaders.add("x-easy-country", country)
        ageGates[country]?.let {
            exchange.responseHeaders.add("X-Easy-Agate", "1")
            exchange.responseHeaders.add("X-Easy-A-Range", it)
        }
        exchange.sendResponseHeaders(204, -1)
        exchange.close()
    }

    private fun sync(exchange: HttpExchange, headers: Map<String, String>) {
        val body = runCatching { org.json.JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) }.getOrNull()
        if (headers["x-easy-eaid"].isNullOrEmpty() || body?.optJSONObject("consent_ads") == null) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        synchronized(syncs) { syncs += headers to body }
        val answer = org.json.JSONObject()
        body.getJSONObject("consent_ads").optJSONObject("ccpa")?.let { ccpa ->
            // US privacy string: version 1, notice given, opted out or not, not covered by the LSPA;
            // "DBABTA" is the GPP header that lists section 6 alone.
            answer.put("IABGPP_HDR_GppString", "DBABTA~1Y" + (if (ccpa.getInt("state") == 1) "Y" else "N") + "N")
            answer.put("IABGPP_GppSID", "6")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun deleteDevice(exchange: HttpExchange) {
        val eaid = exchange.requestHeaders.getFirst("x-easy-eaid").orEmpty()
        val euid = exchange.requestHeaders.getFirst("x-easy-euid").orEmpty()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val reason = runCatching { org.json.JSONObject(body).getInt("reason") }.getOrNull()
        if (exchange.requestMethod != "DELETE" || (eaid.isEmpty() && euid.isEmpty()) || reason == null) {
            exchange.sendResponseHeaders(400, -1)
        } else {
            synchronized(deletedDevices) { deletedDevices += eaid to euid }
            exchange.sendResponseHeaders(204, -1)
        }
        exchange.close()
    }

    /** The applies region number of a country: 1 GDPR (EEA, UK, CH), 2 CCPA (US), 3 opt-in, 0 other */
    private fun regionOf(country: String): Int = when (country) {
        in GDPR_COUNTRIES -> 1
        "US" -> 2
        in optInCountries -> 3
        else -> 0
    }

    private companion object {
        val GDPR_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"
        )
    }
}
