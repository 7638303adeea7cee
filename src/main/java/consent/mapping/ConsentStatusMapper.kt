/*
 * Maps an optional config DTO to an app update config, turning the raw update-type value into an
 * enum entry and passing the show count through validateValue with a minimum of 1.
 */
package consent.mapping

import app.config2.ConfigDto
import appupdate.AppUpdateConfig
import appupdate.UpdateType
import config.Mapper
import config.validation.validateValue

internal class ConsentStatusMapper : Mapper<AppUpdateConfig> {

    override fun map(from: ConfigDto?): AppUpdateConfig {
        val update = from?.appUpdate
        // A null DTO or missing type falls to DEFAULT_STATUS; a value matching no entry becomes
        // NO_UPDATE.
        val status = update?.updateType?.let { typeValue ->
            UpdateType.entries.firstOrNull { it.value == typeValue } ?: UpdateType.NO_UPDATE
        } ?: ConsentDefaults.DEFAULT_STATUS
        val count = validateValue(update?.updateShowCount, minValue = 1).toInt()
        return AppUpdateConfig(
            updateType = status,
            updateShowMaxCount = count
        )
    }

}
