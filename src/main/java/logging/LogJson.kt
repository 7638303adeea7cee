package logging

import java.util.logging.Level
import kotlinx.serialization.json.JsonObject

/** Logs a JSON object built only when the log is on. */
internal fun LogWrapper.logJson(json: () -> JsonObject) = log(Level.CONFIG) { json().toString() }
