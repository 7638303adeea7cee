/*
 * Wraps LogWrapper with a FINEST-level shortcut, v, and one shared CONFIG instance that Java sees
 * as a static field.
 */
package config3

import logging.LogWrapper

class ConfigModule(tag: String, packageName: String) : LogWrapper(tag, packageName) {

    fun v(message: () -> String) = log(java.util.logging.Level.FINEST, message)

    companion object {
        @JvmField
        val CONFIG = ConfigModule("ConfigModule", "com.lorrafen.config")
    }
}
