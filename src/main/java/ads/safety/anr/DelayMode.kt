package ads.safety.anr

/**
 * When the ANR killer starts watching (config ads.safety.anr_killer.delay_mode): at once, or
 * [DEFERRED] until its startup trigger fires.
 */
enum class DelayMode(val value: Int) {
    IMMEDIATE(0),
    DEFERRED(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DelayMode = entries.firstOrNull { it.value == value } ?: DEFERRED
    }
}
