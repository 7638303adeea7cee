package consent

/** Opt-in consent decision; [code] is the stored value. */
enum class ConsentStatus(val code: Int) : consent6.ConsentStateMarker {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2)
}
