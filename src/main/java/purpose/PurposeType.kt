package purpose

/** The section of the IAB vendor list that a purpose comes from. */
enum class PurposeType {
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURE
}
