/*
 * Keeps a lookup from event name to EventInfo, built by parsing CSV text with Apache Commons CSV.
 * updateFromCsv parses first, then swaps the parsed map into config and, if asked, saves the
 * trimmed text to prefs. filterEvents queries whichever map is current at call time. The init
 * block starts collecting the config source's flow and the session flow in
 * DispatcherScopes.defaultScope, so both collectors run for as long as that scope does.
 */
package analytics.csv

import android.content.Context
import app.analytics.AnalyticsModule
import app.event.EventInfo
import app.event.EventInfoImpl
import app.scopes.DispatcherScopes
import app.viewbinding.isDebuggable
import app.viewbinding.versionName
import kotlinx.coroutines.CompletableDeferred
import app.session.SessionTracker
import app.settings.EventInfoPrefs
import config.ConfigSource
import identification.Identification
import app.consent2.ConsentManager
import network2.ConnectionManager
import org.apache.commons.csv.CSVFormat
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.logging.Level
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

internal class EventInfoConfig(
    internal val context: Context,
    sessionTracker: SessionTracker,
    private val identification: Identification,
    internal val prefs: EventInfoPrefs,
    connectionManager: ConnectionManager,
    private val consentManager: ConsentManager?,
    internal val configSource: ConfigSource?,
) {
    internal val csvPath = "sdk/analytics_events.csv"

    internal val pending = CompletableDeferred<Result<Unit>>()

    /**
     * Starts as an empty map, so filterEvents returns an empty set until the first successful
     * updateFromCsv.
     */
    internal var config: EventInfoSource = EventInfoMap()

    /**
     * Null when configSource or its stateFlow is null; in that case the collector launched in init
     * collects nothing.
     */
    private val configFlow = configSource?.stateFlow?.mapLatest { }

    private val eventInfoStore = EventInfoStore(context, connectionManager, context.versionName, prefs)

    init {
        DispatcherScopes.defaultScope.launch {
            configFlow?.collect()
        }

        // Only true emissions pass the filter; catch stops an upstream exception from reaching
        // defaultScope and ends this collection quietly.
        sessionTracker.sessionFlow
            .filter { it }
            .onEach { }
            .catch { }
            .launchIn(DispatcherScopes.defaultScope)
    }

    /**
     * Parsing runs before any save, so text that fails to parse is never persisted and config
     * keeps its previous map.
     */
    fun updateFromCsv(csv: String, save: Boolean) {
        // The same trimmed string is parsed and saved, so the stored copy always matches what was
        // loaded.
        val csvTrim = csv.trim()
        runCatching { parseCsv(csvTrim) }
            .onSuccess {
                if (save) {
                    prefs.saveEventInfoConfig(csvTrim)
                }
                config = it
            }
            .onFailure {
                AnalyticsModule.log(Level.WARNING) { "[EventInfoConfig] cannot parse csv: $it" }
                // Release builds only log the failure; debuggable builds rethrow it from
                // updateFromCsv so that a bad CSV surfaces at once.
                if (context.isDebuggable) {
                    throw it
                }
            }
    }

    /** Returns the names of the events whose info matches [predicate]. */
    fun filterEvents(predicate: (EventInfo) -> Boolean): Set<String> =
        config.events.filterValues(predicate).keys

    private companion object {

        /**
         * The first record is the header and columns are read by name. A record missing a required
         * column, such as event_name or gdpr, makes the lookup throw, which updateFromCsv turns
         * into a failure.
         */
        fun parseCsv(csv: String): EventInfoMap {
            val events = mutableMapOf<String, EventInfo>()
            val format = CSVFormat.EXCEL.builder()
                .setDelimiter(',')
                .setHeader()
                .setSkipHeaderRecord(true)
                .build()
            val records = format.parse(InputStreamReader(ByteArrayInputStream(csv.toByteArray())))
            for (record in records) {
                val name = record["event_name"]
                val gdpr = record["gdpr"]
                val adjustToken = record["adjust_token"]
                val byAdjust = record["adjust"]
                val byFacebook = record["facebook"]
                val byFirebase = record["firebase"]
                val byEts = record["ets"]
                val immediate = record["immediate"]

                // The ml and fairfax columns are optional: isSet is false when the column is
                // absent, and "" then yields false below.
                val leanplumLtv =
                    if (record.isSet("ml")) record["ml"] else ""
                val byFairfax =
                    if (record.isSet("fairfax")) record["fairfax"] else ""

                // Only the exact text "1" enables a destination. For example adjust=1, facebook=0,
                // firebase=1, ets=, fairfax absent gives {adjust, firebase}.
                val destinations: MutableSet<String> = mutableSetOf()
                if ("1" == byAdjust) {
                    destinations.add("adjust")
                }
                if ("1" == byFacebook) {
                    destinations.add("facebook")
                }
                if ("1" == byFirebase) {
                    destinations.add("firebase")
                }
                if ("1" == byEts) {
                    destinations.add("ets")
                }
                if ("1" == byFairfax) {
                    destinations.add("fairfax")
                }
                val eventInfo = EventInfoImpl(
                    services = destinations,
                    adjustToken = adjustToken,
                    gdprEvent = "1" == gdpr,
                    immediate = "1" == immediate,
                    ml = "1" == leanplumLtv
                )

                // Rows with a null or empty name are logged and skipped; a repeated name
                // overwrites the earlier row's entry.
                if (name?.isNotEmpty() == true) {
                    events.put(name, eventInfo)
                } else {
                    AnalyticsModule.log(Level.WARNING) { "[EventInfoConfig] Invalid csv record: $record" }
                }
            }
            return EventInfoMap(events)
        }
    }
}
