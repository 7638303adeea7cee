package app.logging

import logging.LogWrapper

/** The log of the coroutine scopes' uncaught failures. */
class CoroutinesLog(name: String, packageName: String) : LogWrapper(name, packageName) {
    companion object {
        @JvmField
        val instance = CoroutinesLog("Coroutines", "com.lorrafen.coroutines")
    }
}
