package app.session2

import configkey.ConfigKey
import app.util.math.RangeUtils
import configcache.CachedFlow
import configcache.ConfigCache
import scopes.SessionCoroutines
import config.ConfigRepository
import logging.LogWrapper
import java.util.concurrent.TimeUnit

/**
 * Cached config flow fetched on the session dispatcher.
 */
class ConfigFlow(
    configRepository: ConfigRepository,
    configKey: ConfigKey,
    logger: LogWrapper,
) : CachedFlow<SessionRelayConfig> by ConfigCache(
    configRepository.getConfigFlow(configKey, shouldFetch = true),
    coroutineContext = SessionCoroutines.dispatcher,
    defaultValue = SessionRelayConfigImpl(
        timeoutMs = TimeUnit.SECONDS.toMillis(
            RangeUtils.coerceInOrDefault(
                value = null,
                defaultValue = 0,
            ).toLong(),
        ),
    ),
    postAction = ConfigLogger(logger),
)
