/*
 * Exposes the session relay config as a cached flow, delegating to a ConfigCache fed by the
 * repository on the session dispatcher, with a default value and ConfigLogger as post-action.
 */
package app.session2

import configcache.CachedFlow
import configcache.ConfigCache
import scopes.SessionCoroutines
import config.ConfigRepository
import config.Mapper
import lifecycle.LifecycleLog
import sessionconfig.SessionConfig

internal class ConfigFlow(
    configRepository: ConfigRepository,
    mapper: Mapper<SessionConfig>,
    defaultValue: SessionRelayConfig,
) : CachedFlow<SessionRelayConfig> by ConfigCache(
    configRepository.fetchConfig(mapper, true),
    coroutineContext = SessionCoroutines.dispatcher,
    defaultValue = defaultValue,
    postAction = ConfigLogger(LifecycleLog),
)
