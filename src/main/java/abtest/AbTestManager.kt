/*
 * Keeps an in-memory map from A/B test name to group name. The map is first filled from saved
 * preferences, then replaced whenever a server config with groups loads, and setGroup adds only
 * tests not yet present. Each change is saved to storage, and setGroup also signals the changes
 * flow. Config loads queue group events, which are sent to analytics only after a tracker state of
 * 101 marks the manager ready. setGroup, getGroup, flushPendingEvents and both load handlers lock
 * on this instance, so the map, the queue and the ready flag change under one monitor.
 */
package abtest

import android.content.Context
import analytics.Analytics
import abtest.autodistributor.AbAutoDistributor
import config.Config
import abtest.groups.AbGroupStorageHolder
import abtest.groups.AbGroupsSyncAction
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sessions.Sessions
import kotlinx.coroutines.flow.filter
import logging.AbTestLog
import network2.ConnectionManager
import app.abtest2.AbTestParams
import scopes.AbTestScopes
import app.session.Session
import app.abtest.AbAutoDistributorConfigReader
import app.utils.SingletonHolder
import app.abtest2.AbTestParamsCollector
import json.StringMapJson
import storage.AbGroupStorage
import testconfig.AbTestConfig
import testconfig.AbTestConfigDeserializer
import testconfig.GroupEvent

internal class AbTestManager(context: Context) : AbTestController {

    private val storage = AbGroupStorage(context)

    private val groups = mutableMapOf<String, String>()
    /**
     * Events from the latest loaded config, held until ready is true; the next config load
     * replaces them.
     */
    private val pendingEvents = mutableListOf<GroupEvent>()
    private var ready = false

    /**
     * Initializers run in declaration order, so storage already exists here; each abGroupsFlow
     * value is handed to an AbTestParamsCollector that fills these params.
     */
    override val configStore: AbTestParams = AbTestParams().also { params ->
        storage.abGroupsFlow.onEach(AbTestParamsCollector(params)).launchIn(AbTestScopes.main)
    }

    /**
     * With no replay and a 128-slot buffer that drops the oldest entry, tryEmit never suspends or
     * fails; a subscriber that joins later misses earlier signals.
     */
    private val groupChannel = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val changes: SharedFlow<Unit> = groupChannel.asSharedFlow()

    companion object : SingletonHolder<AbTestController, Context>(ManagerHolder.CONSTRUCTOR)

    /**
     * Runs after every property initializer above, so storage, groups and the signal flow exist;
     * stored groups load first, so the config and ready handlers work on them.
     */
    init {
        initConfigGroups(context)
        initServerConfigSync()
        initReadyState()
        AbTestLog.d("AbTest module is initialized")
    }

    @Synchronized
    override fun setGroup(testName: String, groupName: String) {
        AbTestLog.d("Applying ab group testName = $testName, groupName = $groupName")
        // The first group set for a test wins: setGroup("t","A") then setGroup("t","B") leaves
        // "A", and the second call neither saves nor signals.
        if (groups.containsKey(testName).not()) {
            groups[testName] = groupName
            storage.save(groups)
            groupChannel.tryEmit(Unit)
        }
    }

    @Synchronized
    override fun getGroup(testName: String): String? = groups[testName]

    override fun getAbGroupsFlow(): Flow<Map<String, String>> {
        return storage.abGroupsFlow
    }

    /**
     * Each access builds a new chain: all_ab_groups map, then its ab_waterfall value, then null or
     * empty values dropped, then repeats removed. Maps without the key, then with "a", "a", "b"
     * yield "a" and "b".
     */
    override val waterfallFlow: Flow<String?>
        get() = WaterfallFlow(MapWaterfallFlow(getAllGroupsFlow()))
            .distinctUntilChanged()

    /**
     * flowOn moves both the read of the all_ab_groups string and its JSON parsing onto the storage
     * dispatcher.
     */
    fun getAllGroupsFlow(): Flow<Map<String, String>> {
        return storage
            .stringFlow("all_ab_groups", "{}")
            .map { StringMapJson.fromJson(it) }
            .flowOn(storage.dispatcher)
    }

    private fun initServerConfigSync() {

        val dataProvider = AbTestConfigDeserializer()

        ConfigLoadedFlow(Config.requireValue().fetchConfig(dataProvider, false))
            .onEach {
                // Shares the monitor with setGroup and getGroup, so readers never see a
                // half-replaced map; a loaded config overwrites all groups, including ones from
                // setGroup, and discards unsent events.
                synchronized(this) {
                    val config = it
                    AbTestLog.d("AbTest config loaded: $config")
                    groups.clear()
                    pendingEvents.clear()
                    config.groups.forEach { entry ->
                        val testName = entry.key
                        val purposeGroup = entry.value
                        this.groups[testName] = purposeGroup.groupName
                        pendingEvents.addAll(purposeGroup.events)
                    }
                    storage.save(groups)
                    // Sends the new events at once if the manager is already ready; otherwise they
                    // wait for initReadyState. Calling a synchronized method here works because
                    // JVM monitors are reentrant.
                    flushPendingEvents()
                }
            }
            .launchIn(AbTestScopes.main)
    }

    private fun initConfigGroups(context: Context) {
        val holder = AbGroupStorageHolder(storage)
        AbAutoDistributor(
            sessionTracker = Sessions.instance.sessionTracker,
            preferences = this,
            configSource = AbAutoDistributorConfigReader(context),
            clock = app.time.Clock(),
            connectionManager = ConnectionManager.getOrCreate(context)
        )
        val preferences = storage.preferences
        // Restores groups saved under current_ab_groups before any config arrives; a null stored
        // string falls back to an empty JSON object.
        if (preferences.contains("current_ab_groups")) {
            val groupsString = preferences.getString("current_ab_groups", "{}") ?: "{}"
            groups.putAll(StringMapJson.fromJson(groupsString))
        }
        storage
            .abGroupsFlow
            .onEach { AbGroupsSyncAction(holder).sync(it) }
            .launchIn(AbTestScopes.main)
    }

    private fun initReadyState() {
        val sessionTracker = Sessions.instance.sessionTracker
        // Only tracker states equal to 101 pass, each mapped to the tracker's session at that
        // moment.
        ReadyStateFlow(sessionTracker.stateFlow.filter { it == 101 }.map { sessionTracker.session })
            .onEach {
                synchronized(this) {
                    ready = true
                    flushPendingEvents()
                }
            }
            .launchIn(AbTestScopes.main)
    }

    @Synchronized
    fun flushPendingEvents() {
        // Before ready, events stay queued for the ready handler.
        if (!ready || pendingEvents.isEmpty()) return

        pendingEvents
            .map { it.event }
            .forEach { it.dispatch(Analytics.awaiter) }
        // Sent events leave the list, so a later flush sends only events queued since then.
        pendingEvents.clear()
    }

    /**
     * Drops configs whose groups are null or empty, so such a config never clears the groups or
     * pending events already held.
     */
    private class ConfigLoadedFlow(private val source: Flow<AbTestConfig>) : Flow<AbTestConfig> {
        override suspend fun collect(collector: FlowCollector<AbTestConfig>) {
            source.collect(ConfigFilterCollector(collector))
        }

        private class ConfigFilterCollector(
            private val downstream: FlowCollector<AbTestConfig>
        ) : FlowCollector<AbTestConfig> {
            override suspend fun emit(value: AbTestConfig) {
                if (value.groups.isNullOrEmpty()) return
                downstream.emit(value)
            }
        }
    }

    private class ReadyStateFlow(
        private val source: Flow<Session>
    ) : Flow<Session> {
        override suspend fun collect(collector: FlowCollector<Session>) {
            source.collect(ReadyStateCollector(collector))
        }

        private class ReadyStateCollector(
            private val downstream: FlowCollector<Session>
        ) : FlowCollector<Session> {
            /**
             * Checks the session's own state rather than the tracker state that triggered the
             * read, so only a session whose state is 101 marks the manager ready.
             */
            override suspend fun emit(value: Session) {
                if (value.state != 101) return
                downstream.emit(value)
            }
        }
    }
}
