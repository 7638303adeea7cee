package settings

import logging.LogWrapper

/** Log of the settings module; the modules' log ([modules.logging.ModuleLogger]) sets its level. */
object SettingsLog : LogWrapper("Settings", "com.lorrafen.settings") {
    val instance: LogWrapper get() = this
}
