/*
 * Builds a cache size tracker in the background and then keeps its config up to date. Construction
 * returns at once, and the work runs on DispatcherScopes.defaultScope. That coroutine loads the
 * locally cached events config, seeds the tracker with it, and collects the config repository as a
 * flow. Later values that differ from the loaded one replace the tracker's config.
 */
package analytics.events

import android.content.Context
import analytics.Analytics
import analytics.AnalyticsTracker
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import app.utils.SingletonHolder
import cache.tracking.AnalyticsHolder
import cache.tracking.CacheDirectories
import cache.tracking.CacheSizeTracker
import config.Config
import config.ConfigSource
import config2.EventsConfigRepository
import sessions.Sessions
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AnalyticsEventsManager(
    private val context: Context
) {

    private val eventStorage: SessionTracker = Sessions.getOrCreate(context).sessionTracker
    private val cacheStore: AnalyticsTracker = Analytics.get()
    private val configSource: ConfigSource = Config.getOrCreate(context)

    /**
     * Both lateinit fields are set only inside the init coroutine. Reading either one before that
     * coroutine has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var cacheSizeTracker: CacheSizeTracker
    private lateinit var configFlow: EventsConfigRepository

    init {
        DispatcherScopes.defaultScope.launch {
            val configRepository = EventsConfigRepository(configSource)
            configFlow = configRepository

            // This loaded value seeds the tracker's initial config. It is also what each later
            // emission is compared against, so an emission equal to it causes no reassignment.
            val localConfigCache = configRepository.configCache.load()

            // coroutineScope keeps the launched coroutine suspended while the collection started
            // by launchIn runs as its child.
            coroutineScope {
                cacheSizeTracker = CacheSizeTracker(
                    initialConfig = localConfigCache.getConfig(),
                    sessionTracker = eventStorage,
                    analytics = AnalyticsHolder(cacheStore),
                    directories = CacheDirectories(context)
                )

                // Only a config other than the loaded one changes the tracker's config.
                configFlow
                    .filter { config -> config != localConfigCache }
                    .onEach { config -> cacheSizeTracker.config = config.getConfig() }
                    .launchIn(this)
            }
        }
    }

    /**
     * The companion supplies instances through SingletonHolder, built with this class's Context
     * constructor.
     */
    companion object : SingletonHolder<AnalyticsEventsManager, Context>(::AnalyticsEventsManager)
}
