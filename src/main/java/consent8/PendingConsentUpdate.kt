package consent8

import com.google.gson.JsonNull as j
import com.google.gson.JsonObject as k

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
        fun parse(json: k): TcfConsent? {
            // A value of type j counts as missing, the same as an absent key.
            val kind = json.get("st_kind")?.takeUnless { it is j }?.asString
            val tcfString = json.get("st")?.takeUnless { it is j }?.asString
            // Kind "value" without `st` throws from requireNotNull, and an unrecognised kind
            // throws too.
            return when (kind) {
                "superseded" -> TcfConsent.Superseded
                "value" -> TcfConsent.Value(requireNotNull(tcfString))
                "not_applicable" -> TcfConsent.NotApplicable
                "not_received" -> TcfConsent.NotReceived
                null -> {
                    // Without a kind, a true `resolved` flag yields the string or NotReceived.
                    val resolved = json.get("resolved")?.takeUnless { it is j }
                    // A missing, j-typed or false `resolved` returns null, meaning no decision.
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
