package consent7

/** The AGAP partners' consent, by partner id, and the version (app version code) of the partner list it was given on. */
data class AgapConsentStateInfo(val partnersConsent: Map<Int, Boolean>, val version: Int = 0)
