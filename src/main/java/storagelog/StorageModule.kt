package storagelog

import logging.LogWrapper

/** Log of the key-value storage (evlano): its engine and its SharedPreferences. */
object StorageModule {
    val logger: LogWrapper = LogWrapper("Storage", "com.lorrafen.storage")
}
