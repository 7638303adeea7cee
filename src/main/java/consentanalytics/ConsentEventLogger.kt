package consentanalytics

/** The consent manager's event logger (`app.logging.AnonLoggerSources`, its sources and events). */
typealias ConsentEventLogger = app.logging.AnonLoggerSources
