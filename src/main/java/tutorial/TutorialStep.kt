package tutorial

/** The rules pages, classic then killer; a page's fragment gets the ordinal ("TUTORIAL_STEP"). */
enum class TutorialStep {
    RULES,
    HOW_TO_FILL,
    PENCIL_MODE,
    KILLER_STEP_ONE,
    KILLER_STEP_TWO,
    KILLER_STEP_THREE,
    KILLER_STEP_FOUR
}
