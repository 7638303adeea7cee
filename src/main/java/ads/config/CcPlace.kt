package ads.config

/** Where the banner's click-protection hide zone lies (`hide_zone.place`: 0 top, 1 bottom). */
enum class CcPlace(val value: Int) {
    Top(0),
    Bottom(1);

    companion object {
        fun fromValue(value: Int?): CcPlace? = entries.find { it.value == value }
    }
}
