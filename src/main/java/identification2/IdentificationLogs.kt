package identification2

import app.identification.IdentificationModule
import java.util.logging.Level

internal fun CFine(message: () -> String) = IdentificationModule.log(Level.FINE, message)

internal fun CConfig(message: () -> String) = IdentificationModule.log(Level.CONFIG, message)
