package consent.optin

/** How the opt-in page opens; its ordinal is the page's KEY_OPEN_MODE (0 in the flow, 1 from the details). */
enum class OptInOpenMode {
    CONSENT_FLOW,
    PREFERENCES_SCREEN
}
