package log

import logging.LogWrapper

/** The log of the ml events (the counted events the ads' machine learning asks for). */
object MlLog : LogWrapper("ML", "com.lorrafen.analytics.ml")
