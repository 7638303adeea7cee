/*
 * Parses a JSON object of A/B test groups into an insertion-ordered map from key to string value,
 * and returns that map even when parsing fails.
 */
package app.abtest4

import com.google.gson.JsonParser
import com.moloco.sdk.service_locator.u
import java.util.LinkedHashMap
import java.util.logging.Level
import app.abtest3.AbTestLog

class AbTestParser {
    val serviceLazy = lazy(u(2))

    /**
     * Parses A/B testing groups from JSON string.
     */
    fun parseGroups(jsonString: String): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()

        // A malformed string, a root that is not an object, or an object-valued entry is caught
        // here. Entries copied before the failure stay in the result, and the failure is logged
        // only when AbTestLog is enabled.
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject

            for ((key, value) in json.entrySet()) {
                result[key] = value.asString
            }
        } catch (e: Exception) {
            val log = AbTestLog
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Can not parse A/B test groups", e)
            }
        }

        return result
    }
}
