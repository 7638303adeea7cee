package sessioninfo

/**
 * The session numbers the attribution SDK keeps, and where they came from: nothing read yet
 * ([Source.Initial]), withheld for want of consent ([Source.NoConsent]) or read from the SDK.
 */
interface SessionInfo {
    val source: Source
    val sessionCount: Int
    val timeSpentSeconds: Long

    enum class Source { Initial, NoConsent, AdjustSdk }
}
