package consentpurposes

import consent.analytics.PurposeIdSets

/** The IAB purposes that the analytics partners ask consent for. */
object ConsentPurposes {
    val analyticsPurposes: Set<Int> = PurposeIdSets.allIds
    val etsPurposes: Set<Int> = PurposeIdSets.legIntIds
}
