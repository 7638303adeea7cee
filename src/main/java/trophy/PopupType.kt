package trophy

/** Grid spans of the achievements list's rows: an achievement takes one of three columns, the rest a row. */
object PopupType {
    @JvmStatic
    fun spanSizeOf(viewType: Int): Int = if (viewType == 0) 1 else 3
}
