package app.consent.gdpr

/** GDPR ads consent decision; [id] is the stored value. */
enum class AdsConsentState(val id: Int) : consent6.ConsentStateMarker {
    UNKNOWN(0),
    ACCEPTED(1),
    PARTIAL(2),
    REJECTED(3)
}
