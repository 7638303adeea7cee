/*
 * Singleton LogWrapper that logs its config messages at Level.CONFIG; log and instance both return
 * this same object.
 */
package app.identification

import java.util.logging.Level
import logging.LogWrapper

object IdentificationModule : LogWrapper("IdentificationModule", "com.lorrafen.identification") {
    val log: IdentificationModule get() = this
    val instance: LogWrapper get() = this

    override fun config(message: () -> String) = log(Level.CONFIG, message)
}
