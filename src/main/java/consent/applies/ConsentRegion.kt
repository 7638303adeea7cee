package consent.applies

/** Consent region as the applies server reports it in `X-Easy-Applies`; [id] is that number. */
enum class ConsentRegion(val id: Int) {
    UNKNOWN(-1),
    EU(1),
    US_CA(2),
    OTHER(0),
    OPT_IN(3);

    companion object {
        fun from(id: Int?): ConsentRegion = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
