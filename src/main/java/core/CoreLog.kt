package core

import logging.LogWrapper

/** Log of the core module; the modules' log ([modules.logging.ModuleLogger]) sets its level. */
object CoreLog : LogWrapper("Core", "com.lorrafen.core") {
    val instance: LogWrapper get() = this
}
