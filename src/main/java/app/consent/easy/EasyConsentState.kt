package app.consent.easy

import consent6.ConsentStateMarker

/** The first ("easy") consent decision; [id] is the stored value. */
enum class EasyConsentState(val id: Int) : ConsentStateMarker {
    UNKNOWN(0),
    ACCEPTED(1)
}
