/*
 * Holds the fallback update type used when config supplies none.
 */
package consent.mapping

import appupdate.UpdateType

internal object ConsentDefaults {
    val DEFAULT_STATUS = UpdateType.NO_UPDATE
}
