package config

import adconfig.AdConfigReporter
import analytics.Analytics
import analytics.FullAnalytics
import analytics.listener.CompositeListener
import android.content.Context
import app.session.SessionTracker
import config.settings.ConfigSettings
import identification.Identification
import network2.ConnectionManager
import sessions.Sessions

/** Creates Config's collaborators: the process's own instances where it has one, else Config's. */
internal object ConfigFactory {

    /** The process's session tracker (made at start with the analytics hub). */
    fun createSessionTracker(): SessionTracker = Sessions.instance.sessionTracker

    fun createConfigLoader(): Identification = Identification.requireValue()

    fun createSettingsProvider(context: Context): ConnectionManager = ConnectionManager.getOrCreate(context)

    fun createCacheStorage(context: Context): ConfigSettings = ConfigSettings(context)

    /** The install's attribution, which the config request reports. */
    fun createTracker(context: Context) = app.config.request.RepositoryHolder(adjust.attribution.AdjustAttributionCache(context))

    fun createEventSender(config: Config) = AdConfigReporter(config.eventLogger)

    /** The listeners that add their params to the config events (none of the program's own yet). */
    fun createEventLogger(config: Config) = CompositeListener(emptySet())

    fun createEventTracker(config: Config) = config.eventSender

    fun createAdjustTracker(): FullAnalytics = Analytics.getInstance() as FullAnalytics
}
