package app.ads.log

import logging.LogWrapper

class ShowCheckLog(name: String, packageName: String) :
    LogWrapper(name, packageName) {
    /**
     * Log tag of the show checks that run without showing (is an ad ready to show).
     */
    companion object {
        @JvmField
        val LOGGER = ShowCheckLog("ShowCheck", "com.lorrafen.ads.showcheck")
    }
}
