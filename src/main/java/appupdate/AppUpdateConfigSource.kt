package appupdate

import config.ConfigSource
import config.Mapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import updatelog.UpdateLog

/** The in-app update settings, as the remote config delivers them; [store] gives the current ones. */
internal class AppUpdateConfigSource(
    config: ConfigSource,
    mapper: Mapper<AppUpdateConfig>,
    private val logger: UpdateLog.Logger,
) : Flow<AppUpdateConfig> by config.fetchConfig(mapper, true) {

    val store = Store()

    inner class Store {
        /** The settings of the config at hand (the cached one, else the first fetched). */
        suspend fun latest(): AppUpdateConfig = first().also { logger.d { "update config: $it" } }
    }
}
