package ads.adunit

/** A MAX ad unit with its part in the load, as the banner views name it. */
typealias AdUnit = app.adunit.TypedAdUnit
