package app.mediator.log

import logging.LogWrapper

/** The mediator log of the ads module. */
object MediatorLog : LogWrapper("MediatorLog", "com.lorrafen.ads.mediator")
