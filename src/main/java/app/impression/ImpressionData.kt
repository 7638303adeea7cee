package app.impression

/** The shown ad's impression data under the name the load cycles use. */
typealias ImpressionData = AdInfo2
