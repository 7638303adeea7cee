package consent.lat

/** The user's limit-ad-tracking choice (the Google ad id's), as the consent code reads it. */
interface LatProvider {
    val enabled: Boolean
    val isEnabled: Boolean get() = enabled
}
