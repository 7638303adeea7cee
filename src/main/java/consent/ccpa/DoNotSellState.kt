package consent.ccpa

/** CCPA "do not sell" decision; REJECTED means the user opted out of the sale of data. */
enum class DoNotSellState(val code: Int) : consent6.ConsentStateMarker {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2);

    val isOptedOut: Boolean get() = this == REJECTED
    val isRejected: Boolean get() = this == REJECTED
}
