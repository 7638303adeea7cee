package apptime

/** The app-time source under the name its tracker implements. */
internal typealias TimeTracker = AppTimeSource
