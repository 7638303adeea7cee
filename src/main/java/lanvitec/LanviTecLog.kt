package lanvitec

import logging.LogWrapper

/** Log of the cross-promo (LanviTec) modules. */
object LanviTecLog : LogWrapper("LanviTec", "com.lorrafen.lanvitec") {
    val instance: LogWrapper get() = this
    val log get() = this
    val cache get() = this
    val lanviTec get() = this

    fun v(message: () -> String) = log(java.util.logging.Level.FINEST, message)

    fun e(throwable: Throwable, message: () -> String) {
        if (isEnabled) logger.log(java.util.logging.Level.SEVERE, message(), throwable)
    }
}
