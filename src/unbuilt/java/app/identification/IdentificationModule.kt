package app.identification

import logging.LogWrapper

object IdentificationModule : LogWrapper("IdentificationModule", "com.lorrafen.identification") {
}
