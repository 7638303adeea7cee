package consent7

/** The AGAP partners' consent state: the same states as the ads consent. */
typealias AgapConsentState = app.consent.gdpr.AdsConsentState
