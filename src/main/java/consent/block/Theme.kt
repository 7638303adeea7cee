package consent.block

/** Why the block page shows (its KEY_BLOCK_REASON argument). */
enum class Theme {
    AGATE
}
