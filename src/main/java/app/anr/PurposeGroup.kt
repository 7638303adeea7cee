package app.anr

/**
 * How the main-thread watcher runs (config ads.safety.anr_mode): [LEGACY] follows the app going to
 * the foreground and back, [ALWAYS_ON] watches from start to end.
 */
enum class PurposeGroup(val value: Int) {
    LEGACY(0),
    ALWAYS_ON(1),
}
