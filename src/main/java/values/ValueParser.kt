package values

/** Reads the remote config's 0/1 flags. */
object ValueParser {
    /** 1 is on, any other number off; [default] when the config leaves the flag out. */
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it == 1 } ?: default
}
