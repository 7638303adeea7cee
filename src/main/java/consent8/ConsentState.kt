package consent8

/** FairFax's consent: not known yet, given, refused, or a region that needs none. */
enum class ConsentState {
    PENDING,
    GRANTED,
    DENIED,
    AUTO_CONSENT_REGION,
}
