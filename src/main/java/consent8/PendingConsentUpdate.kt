package consent8

import com.google.gson.JsonNull
import com.google.gson.JsonObject

data class PendingConsentUpdate(
    val status: String,
    val timestamp: Long,
    val userId: String,
    val consentString: TcfConsent?,
) {
    /**
     * Only the consent changes; status, timestamp and userId are kept.
     */
    fun withConsent(consentString: TcfConsent?): PendingConsentUpdate =
        copy(consentString = consentString)

    companion object Parser {
        fun parse(json: JsonObject): TcfConsent? {
            // A JsonNull value counts as missing, the same as an absent key.
            val kind = json.get("st_kind")?.takeUnless { it is JsonNull }?.asString
            val tcfString = json.get("st")?.takeUnless { it is JsonNull }?.asString
            // Kind "value" without `st` throws from requireNotNull, and an unrecognised kind
            // throws too.
            return when (kind) {
                "superseded" -> TcfConsent.Superseded
                "value" -> TcfConsent.Value(requireNotNull(tcfString))
                "not_applicable" -> TcfConsent.NotApplicable
                "not_received" -> TcfConsent.NotReceived
                null -> {
                    // Without a kind, a true `resolved` flag yields the string or NotReceived.
                    val resolved = json.get("resolved")?.takeUnless { it is JsonNull }
                    // A missing, JsonNull or false `resolved` returns null, meaning no decision.
                    if (resolved != null && resolved.asBoolean) {
                        if (tcfString != null) TcfConsent.Value(tcfString) else TcfConsent.NotReceived
                    } else {
                        null
                    }
                }
                else -> throw IllegalArgumentException("unknown consent string kind: $kind")
            }
        }
    }
}
