package app.consent.privacy

import consent6.ConsentStateMarker

/** The e-privacy (analytics partners) consent decision; [value] is the stored number. */
enum class PrivacyConsentState(val value: Int) : ConsentStateMarker {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3)
}
