/*
 * Turns the headers of an `/applies` response into AppliesData and carries the context and network
 * connection that AppliesRequest uses. The companion parser reads the version and region, then the
 * A-GATE settings, and then the force flags for the region.
 */
package consent.applies

import android.content.Context
import app.util.math.toBooleanFlag
import app.agate2.AGateParser
import consent.applies.HeaderParsing.parseIntOrZero
import network2.NetworkConnection
import okhttp3.Response

/** Remote repository implementation */
class AppliesDependencies(
    /** Application context */
    val context: Context,
    /** Network connection manager */
    val connectionManager: NetworkConnection
) {

    companion object {

        /** Parses `/applies` repository response into applies data */
        fun parseAppliesResponse(response: Response): AppliesData {
            // Both required headers use !!, so a missing or non-numeric version or applies header
            // throws, and the refresh chain then ends in onAppliesFailed.
            val gdprVersion = response.header("X-Easy-Vendor-List-Version")!!.toInt()
            val applies = ConsentRegion.from(response.header("X-Easy-Applies")!!.toInt())
            val easyPostForce = false.toBooleanFlag(response.header("X-Easy-Post-Force")?.parseIntOrZero())
            val agateEnabled = false.toBooleanFlag(response.header("X-Easy-Agate")?.parseIntOrZero())
            // The header is kept only when it matches numberListPattern: "3:5;7" is kept, while
            // "3,5" becomes null and turns isEnabled off below.
            val agateRanges = response.header("X-Easy-A-Range")?.takeIf { HeaderParsing.numberListPattern.matches(it) }
            val easyAgate = AGateConfig(agateEnabled && agateRanges != null, AGateParser.parseAGateRanges(agateRanges.orEmpty()))
            return when (applies) {
                ConsentRegion.EU -> {
                    val easyGdprForce = false.toBooleanFlag(response.header("X-Easy-GDPR-Force")?.parseIntOrZero())
                    // In the EU a set GDPR force reports post force as false, so the two are never
                    // both true.
                    AppliesData(applies, gdprVersion, easyPostForce && !easyGdprForce, easyGdprForce, false, easyAgate)
                }
                ConsentRegion.US_CA -> {
                    val easyOptInForce = false.toBooleanFlag(response.header("X-Easy-Optin-Force")?.parseIntOrZero())
                    // US_CA follows the same rule with the opt-in force, and GDPR force stays
                    // false.
                    AppliesData(applies, gdprVersion, easyPostForce && !easyOptInForce, false, easyOptInForce, easyAgate)
                }
                else -> AppliesData(applies, gdprVersion, easyPostForce, false, false, easyAgate)
            }
        }
    }
}
