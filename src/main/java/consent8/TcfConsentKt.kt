package consent8

/** The consent string for this decision: empty when not applicable, null when there is none. */
fun TcfConsent.toTcfString(): String? = when (this) {
    is TcfConsent.Value -> tcfString
    // Empty rather than null, so callers can tell "not applicable" apart from "no string".
    TcfConsent.NotApplicable -> ""
    TcfConsent.NotReceived, TcfConsent.Superseded -> null
}
