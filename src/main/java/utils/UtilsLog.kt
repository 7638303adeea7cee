package utils

import logging.LogWrapper

/** Log of the utils module; the modules' log ([modules.logging.ModuleLogger]) sets its level. */
object UtilsLog : LogWrapper("Utils", "com.lorrafen.utils") {
    val instance: LogWrapper get() = this
}
