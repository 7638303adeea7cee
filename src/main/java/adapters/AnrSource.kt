package adapters

import ads.safety.anr.AnrReport

/** Where the main-thread watcher sends what it detects: the stability tracker's ANR handler. */
typealias AnrSource = (AnrReport) -> Unit
