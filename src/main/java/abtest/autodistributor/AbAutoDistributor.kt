/*
 * Writes test groups from a loaded auto-distribution config when the session lifecycle flow emits
 * the one value FilteredFlow lets through. Construction starts a collector in AbTestScopes.main
 * that loads the config on the IO context, reads the stored groups and passes them, with the load
 * time, to distributeConfig. That method waits out the rest of the config timeout unless the
 * network is unavailable or the time is already used, then sets only groups that are still unset.
 */
package abtest.autodistributor

import abtest.AbTestManager
import app.abtest.AbAutoDistributorConfig
import app.abtest.AbAutoDistributorConfigReader
import app.abtest.LoadConfigCoroutine
import app.session.SessionTracker
import flow.AppDispatchers
import app.time.Clock
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import logging.AbTestLog
import network2.ConnectionManager
import network2.NetworkConnection
import scopes.AbTestScopes
import java.util.concurrent.TimeUnit
import java.util.logging.Level

@OptIn(ExperimentalCoroutinesApi::class)
internal class AbAutoDistributor(
    sessionTracker: SessionTracker,
    private val preferences: AbTestManager,
    private val configSource: AbAutoDistributorConfigReader,
    clock: Clock,
    connectionManager: ConnectionManager,
) {

    private val connectivity: NetworkConnection = connectionManager

    init {

        // Time in millis when processing of a new config was started
        var ts = 0L

        // FilteredFlow passes only one value, so distinctUntilChanged lets only its first emission
        // through, and later repeats trigger no reload.
        FilteredFlow(sessionTracker.lifecycleFlow)
            .distinctUntilChanged()
            .mapLatest { state ->
                AbTestLog.log(Level.FINE) { "[AbAutoDistributor] Session start detected, load auto-config" }
                // The timeout counts from the start of loading, so slow loads shorten the later
                // wait.
                ts = System.currentTimeMillis()
                val config =
                    withContext(AppDispatchers.ioContext) { LoadConfigCoroutine(configSource).loadConfig() }
                // A null or empty config ends this run without touching any groups.
                if (config == null || config.tests.isEmpty()) {
                    AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] auto-config has no groups, skipped" }
                    return@mapLatest
                }
                AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] process with config: $state" }
                val groups = preferences.getAllGroupsFlow().first()
                val timePassed = System.currentTimeMillis() - ts
                distributeConfig(groups, config, timePassed)
            }
            .catch {
                AbTestLog.log(Level.WARNING, it) { "[AbAutoDistributor] error on config loading" }
            }
            .launchIn(AbTestScopes.main)
    }

    private suspend fun distributeConfig(
        groups: Map<String, String>,
        config: AbAutoDistributorConfig,
        timePassed: Long
    ) {
        // Nothing is done when every test in the config already has a stored key.
        if (groups.keys.containsAll(config.tests.keys)) {
            AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] already distributed, skipped" }
            return
        }
        val millis = TimeUnit.SECONDS.toMillis(config.timeoutSeconds)
        // For example, timeoutSeconds 5 with a 1200 ms load leaves 3800 ms to wait.
        val timeLeft = millis - timePassed
        when {
            !connectivity.isNetworkAvailable() -> {
                AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] no connection" }
            }
            timeLeft <= 0 -> {
                AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] time expired" }
            }
            else -> {
                AbTestLog.log(Level.CONFIG) { "[AbAutoDistributor] wait: ${timeLeft}ms" }
                delay(timeLeft)                 //Wait for the remaining time
            }
        }
        // Groups are read again after the wait, so values set in the meantime are kept.
        val groupsToDistribute = config.tests.filter { preferences.getGroup(it.key).isNullOrEmpty() }
        AbTestLog.log(Level.INFO) { "[AbAutoDistributor] distribute all: $groupsToDistribute" }
        groupsToDistribute.entries.forEach {
            preferences.setGroup(it.key, it.value)
        }
    }
}
