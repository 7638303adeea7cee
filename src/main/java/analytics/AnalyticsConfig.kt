package analytics

/** The ads analytics' section of the ads config (the ads wiring reads its members; none is read in the build yet). */
interface AnalyticsConfig
