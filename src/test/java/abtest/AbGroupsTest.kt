package abtest

import abtest.groups.AbGroupStorageHolder
import abtest.groups.AbGroupsSyncAction
import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.config2.ConfigDto
import com.google.gson.GsonBuilder
import com.lorrafen.analytics.event.Event
import com.lorrafen.config.utils.InvalidTypeParserFactory
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sessions.Sessions
import storage.AbGroupStorage
import testconfig.AbTestConfigDeserializer

@RunWith(RobolectricTestRunner::class)
class AbGroupsTest {

    private val programSessions = Sessions.value
    private val programHub = Analytics.FACTORY.value
    private val programHubCreator = Analytics.FACTORY.creator

    @After
    fun giveTheProgramItsOwnBack() {
        Sessions.value = programSessions
        Analytics.FACTORY.value = programHub
        Analytics.FACTORY.creator = programHubCreator
    }

    /** Waits (at most 30 s) until [n] events named [name] have come. */
    private fun List<Event>.await(name: String, n: Int) {
        val deadline = System.currentTimeMillis() + 30_000
        while (count { it.name == name } < n && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun received(): List<Event> {
        // The game's start makes the hub (again: one per process, see AnalyticsTest) and a screen
        // starts the session that events carry (on a tracker of this test's application).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(RuntimeEnvironment.getApplication())
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = ::Analytics
        val events = CopyOnWriteArrayList<Event>()
        Analytics.init(RuntimeEnvironment.getApplication()).registerConsumer(object : EventConsumer {
            override fun track(event: Event) { events += event }
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    private fun List<Event>.groupEvents(): List<String> {
        await("ab_group", 3)
        Thread.sleep(500) // a group reported twice would come here
        return filter { it.name == "ab_group" }.map { "${it.data.getString("test")}=${it.data.getString("group")}" }
    }

    @Test
    fun onlyChangedGroupsAreReportedAndEveryGroupSeenIsKept() {
        val events = received()
        val storage = AbGroupStorage(RuntimeEnvironment.getApplication())
        val sync = AbGroupsSyncAction(AbGroupStorageHolder(storage))

        sync.sync(mapOf("smart_notes" to "on", "max_errors_count" to "3"))
        sync.sync(mapOf("smart_notes" to "on", "max_errors_count" to "5"))

        // Each event is stamped on its own coroutine, so their order is not kept.
        assertEquals(listOf("max_errors_count=3", "max_errors_count=5", "smart_notes=on"), events.groupEvents().sorted())
        assertEquals(
            mapOf("smart_notes" to "on", "max_errors_count" to "5"),
            storage.get("all_ab_groups", "{}") { json.StringMapJson.fromJson(it) }
        )
    }

    @Test
    fun aMalformedSectionOfTheServerConfigLeavesItsAbGroupsReadable() {
        val events = received()
        val gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()
        val dto = gson.fromJson(
            """{"rate": "not an object", "ab_groups": [
                {"name": "smart_notes", "group": "on", "custom_events": [{"n": "ab_smart_on", "p": {"from": "server"}}]},
                {"group": "nameless"}]}""",
            ConfigDto::class.java
        )

        val config = AbTestConfigDeserializer().map(dto)

        assertNull(dto.rate)
        assertEquals(setOf("smart_notes"), config.groups.keys)
        assertEquals("on", config.groups.getValue("smart_notes").groupName)
        val event = config.groups.getValue("smart_notes").events.single().event
        assertEquals("ab_smart_on" to "server", event.name to event.data.getString("from"))
        events.await("ad_config_failed", 1)
        Thread.sleep(500)
        assertEquals(1, events.count { it.name == "ad_config_failed" })
    }
}
