/*
 * Exposes one shared LogWrapper with fixed names, visible to Java as a static field.
 */
package app.update2

import logging.LogWrapper

class AppUpdateModule(name: String, loggerName: String) : LogWrapper(name, loggerName) {
    companion object {
        @JvmField
        val instance = AppUpdateModule("AppUpdateModule", "com.lorrafen.appupdate")
    }
}
