package consent.analytics

/**
 * Class to hold purpose ids from different sets.
 */
internal object PurposeIdSets {

    /**
     * Purpose 3 and 4 are in lowIds but not in allIds.
     */
    val allIds: Set<Int> = setOf(1, 2, 7, 8, 9, 10)

    val highIds: Set<Int> = setOf(7, 8, 9, 10)

    val lowIds: Set<Int> = setOf(1, 2, 3, 4)

    val legIntIds: Set<Int> = setOf(7, 9, 10)
}
