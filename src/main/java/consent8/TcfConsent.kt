package consent8

/** A TCF consent decision, read from the `st_kind` and `st` keys. */
sealed interface TcfConsent {
    /** A TCF consent string; `st_kind = value`. */
    data class Value(val tcfString: String) : TcfConsent

    /** No TCF consent string applies; `st_kind = not_applicable`. */
    data object NotApplicable : TcfConsent

    /** No consent string was received; `st_kind = not_received`. */
    data object NotReceived : TcfConsent

    /** The decision was superseded; `st_kind = superseded`. */
    data object Superseded : TcfConsent
}
