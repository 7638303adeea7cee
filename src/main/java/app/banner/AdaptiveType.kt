package app.banner

/** How a banner's height was chosen; [type] is the events' banner_type. */
enum class AdaptiveType(val type: String) {
    STANDARD("standard"),
    ADAPTIVE("adaptive"),
    CUSTOM_ADAPTIVE("custom_adaptive"),
}
