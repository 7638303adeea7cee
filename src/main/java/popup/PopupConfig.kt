package popup

/** How the board's mistake popup behaves. */
object PopupConfig {
    /** The popup leaves the focus, and so the keys, to the board. */
    fun isFocusable(): Boolean = false
}
