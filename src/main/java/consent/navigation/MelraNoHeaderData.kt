package consent.navigation

/** The group a consent page belongs to; closing the consent group returns to the page before it. */
enum class MelraNoHeaderData {
    CONSENT,
    PRIVACY_SETTINGS,
    BROWSER
}
