package config3

import logging.LogWrapper

class ConfigModule(tag: String, packageName: String) : LogWrapper(tag, packageName) {

    companion object {
        @JvmField
        val CONFIG = ConfigModule("ConfigModule", "com.lorrafen.config")
    }
}
