/*
 * Supplies one shared logger, preset with the "EasyBattery" tag and a fixed package name, through
 * LogWrapper.
 */
package app.apps

import logging.LogWrapper

class BatteryLog(
    backDebugTag: String,
    packageName: String
) : LogWrapper(backDebugTag, packageName) {

    companion object {
        private const val BATTERY_PACKAGE_NAME: String = "com.lorrafen.battery"

        @JvmField
        val instance = BatteryLog("EasyBattery", BATTERY_PACKAGE_NAME)
    }

}
