/*
 * Supplies the AGAP partner list, parsed from a bundled CSV asset, and the partner count, caching
 * that count in settings alongside the app version code. On construction, a valid cache completes
 * the count deferred at once from the stored preference. Otherwise background work reads a bundled
 * count asset, falls back to parsing the full list, and uses zero if both fail. getAgapList parses
 * on the IO dispatcher and stores both the count and the version code, so isCacheValid holds on a
 * later construction. getPartnersCount suspends until the deferred is completed.
 */
package agreement.agap

import android.content.Context
import app.coroutines2.AppScopes
import app.viewbinding.getVersionCode
import app.viewbinding.readText
import consentlog.ConsentLog
import consent7.AgapConsentSettings
import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AgapListProvider(
    context: Context,
    settings: AgapConsentSettings,
) {
    private val ioDispatcher: CoroutineDispatcher = AppDispatchers.ioContext
    private val parser: AgapListParser = CsvAgapListParser()
    private val context = context
    internal val settings: AgapSettings = settings
    /**
     * Completed exactly once, either synchronously in init or by the background launch, so callers
     * awaiting it never see a second value.
     */
    internal val partnersCountState: CompletableDeferred<Int> = CompletableDeferred()

    init {
        val logger = ConsentLog.instance


        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "AGAP init. List cached: ${isCacheValid()}")
        }
        if (isCacheValid()) {
            partnersCountState.complete(settings.partnersCountPreference.get())
        } else {
            AppScopes.backgroundScope.launch {
                // A missing count asset or text that is not an integer lands in getOrElse, which
                // parses the whole list instead.
                val counter = runCatching {
                    // Partner count bundled with the app in assets
                    val embeddedPartnersCount =
                        context.assets.open("embedded_agap_vendors_count").readText().toInt()
                    embeddedPartnersCount
                }.getOrElse {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.SEVERE, "failed to read embedded AGAP count", it)
                    }
                        // getAgapList rethrows its failure, so this runCatching turns a missing or
                        // broken CSV into a count of zero.
                        runCatching {
                        getAgapList().size
                    }.getOrDefault(0)
                }

                if (logger.isEnabled) {
                    logger.logger.log(Level.FINE, "AGAP partners count loaded: $counter")
                }
                partnersCountState.complete(counter)
            }
        }
    }

    suspend fun getAgapList(): List<AgapPartner> = withContext(ioDispatcher) {
        val logger = ConsentLog.instance
        try {
            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "Loading AGAP list from assets")
            }
            val partnerList = parser.parse(context.assets.open("agap_vendors.csv"))
            // Only this path writes the preferences; a count taken from the embedded asset leaves
            // the cache invalid for the next construction.
            settings.partnersCountPreference.set(partnerList.size)
            settings.countryPreference.set(context.getVersionCode())

            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "AGAP partner list was successfully parsed")
            }
            partnerList
        } catch (e: Throwable) {
            if (logger.isEnabled) {
                logger.logger.log(Level.SEVERE, "Error parsing AGAP partner list", e)
            }
            // The error is logged and then propagated, leaving both preferences unchanged.
            throw e
        }
    }

    suspend fun getPartnersCount(): Int = coroutineScope {
        partnersCountState.await()
    }

    /**
     * Valid only when a count was stored and the stored version code equals the current one, e.g.
     * a count saved under version 41 is reloaded once the app runs as 42.
     */
    fun isCacheValid() = settings.partnersCountPreference.hasValue() &&
            settings.countryPreference.get() == context.getVersionCode()
}
