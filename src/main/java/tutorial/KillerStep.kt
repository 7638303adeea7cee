package tutorial

/** The killer-only rules pages; a page's fragment gets the ordinal ("TUTORIAL_STEP"). */
enum class KillerStep {
    KILLER_STEP_ONE,
    KILLER_STEP_TWO,
    KILLER_STEP_THREE,
    KILLER_STEP_FOUR
}
