package consent7

/** The AGAP partners' consent, by partner id. */
data class AgapConsentStateInfo(val consentMap: Map<Int, Boolean>)
