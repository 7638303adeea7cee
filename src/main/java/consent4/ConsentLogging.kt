package consent4

import consentlog.ConsentLog

/** Consent log lines of the privacy settings page (built only when the consent log is on). */
internal fun CInfo(message: () -> String) = ConsentLog.info(message)

internal fun CSevere(error: Throwable, message: () -> String) =
    ConsentLog.log(java.util.logging.Level.SEVERE, message(), error)
