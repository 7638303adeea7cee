package consent.applies

/** Where the stored consent region came from: the applies server, or a fallback set on the device. */
enum class ConsentMode(val id: Int) {
    MANUAL(0),
    SERVER(1)
}
