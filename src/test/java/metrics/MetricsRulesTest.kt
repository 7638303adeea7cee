package metrics

import analytics.MlAnalytics
import app.activity2.ActivityTrackerImpl
import app.session.SessionTrackerImpl
import app.trigger.ProductConfigTriggerManager
import app.viewbinding.prefs
import com.google.gson.JsonParser
import config.Config
import config.ConfigRepository
import eventscount.db.EventCountUpdater
import evlano.EvlaNoEngine
import java.io.File
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.metric.DoublePersistentValue
import storage.metric.IntPersistentValue
import storage.metric.MetricDtoParser
import storage.metric.StringMetric

@RunWith(RobolectricTestRunner::class)
class MetricsRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val lifecycle = LifecycleImpl.FACTORY.requireValue()

    /** A metrics store as the metrics module makes it (the start's trackers, this test's files). */
    private fun repository() = MetricsRepository(app, lifecycle.sessionSource, lifecycle.sessionTracker)

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun productMetricsKeepTheirValuesAsTheirTtlSays() {
        val repository = repository()
        val manager = ProductConfigTriggerManager(
            app, Config.requireValue() as ConfigRepository, lifecycle.sessionSource, lifecycle.sessionTracker,
            lifecycle.dayTracker, lifecycle.timeTracker, repository, MlAnalytics.FACTORY.requireValue(),
        )
        manager.registerProductMetrics(
            """[{"key": "wins", "ttl": "infinite", "type": "Int", "value": 1},
                {"key": "coins", "ttl": "lifetime", "type": "Float", "value": 0.5},
                {"key": "mode", "ttl": "session", "type": "String", "value": "classic"}]"""
        )
        // a key already registered is skipped
        manager.registerProductMetrics("""[{"key": "wins", "ttl": "infinite", "type": "Int", "value": 9}]""")
        (repository.findMetric("wins") as IntPersistentValue).add(2)
        (repository.findMetric("coins") as DoublePersistentValue).add(1.0)
        (repository.findMetric("mode") as StringMetric).setValueAndNotify("zen")
        // Triggers are off (no config switched them on): the product's changes are ignored and
        // config requests carry no metrics.
        manager.incProductMetric("wins", "5")
        assertEquals(3, repository.findMetric("wins")!!.getMetricData().realValue)
        assertNull(manager.metrics)
        assertTrue(waitFor { repository.productMetricsJson.getOrNull()?.contains("mode") == true })
        assertEquals(1, repository.productMetricsJson.getOrNull()!!.split("\"wins\"").size - 1)

        // The next start reloads them: stored values come back, a session's value does not.
        val next = repository()
        assertEquals(3, next.findMetric("wins")!!.getMetricData().realValue)
        assertEquals(1.5, next.findMetric("coins")!!.getMetricData().realValue as Double, 0.0)
        assertEquals("classic", next.findMetric("mode")!!.getMetricData().realValue)
        // A reset sets the app-wide value back to its default; the lifetime value stays.
        next.resetAll()
        assertEquals(1, next.findMetric("wins")!!.getMetricData().realValue)
        assertEquals(1.5, next.findMetric("coins")!!.getMetricData().realValue as Double, 0.0)

        manager.unregisterProductMetric("wins")
        assertNull(repository.findMetric("wins"))
        assertTrue(waitFor { repository.productMetricsJson.getOrNull()?.contains("wins") == false })
    }

    @Test
    fun countsReadFromTheLastSessionChangeAndFromTheRelaysSnapshot() {
        // a session tracker of its own, that no screen starts: only this test's change moves the session figure
        val repository = MetricsRepository(app, SessionTrackerImpl(app, ActivityTrackerImpl()), lifecycle.sessionTracker)
        val impressions = repository.counterRepository
        repeat(2) { repository.batchSet { impressions.increment(it) } }
        impressions.onSessionChanged()
        repository.batchSet { impressions.increment(it) }
        assertEquals(MetricData(3, 1, 3), impressions.getMetricData())
        val streak = repository.metricAdapter.create(
            MetricDtoParser.parseDto(JsonParser.parseString("""{"key": "streak", "ttl": "sessionNs", "type": "Int", "value": 0}"""))
        ) as IntPersistentValue
        repository.metricsById["streak"] = streak
        streak.add(4)

        // The relay's start or stop writes the snapshot: the relay figure counts from there, and a
        // relay-long product value starts again from its default.
        val editor = app.openMetricsPrefs("com.lorrafen.ads.METRICS_NS").edit()
        EventCountUpdater(repository, 1).invoke(editor)
        editor.apply()
        assertEquals(MetricData(3, 1, 0), impressions.getMetricData())
        assertEquals(0, streak.getMetricData().realValue)
    }

    @Test
    fun aCacheRevenueWithoutAPriceIsNotCounted() {
        val repository = repository()
        val cache = repository.configRepository
        repository.batchSet { cache.addRevenue(it, -1.0) }
        repository.batchSet { cache.addRevenue(it, 0.25) }
        assertEquals(0.25, cache.getMetricData().realValue.value, 0.0)
        assertEquals(1, cache.getCounts().realValue)
        assertFalse(repository.metricsById.containsKey("streak"))
    }

    @Test
    fun anOlderBuildsPlainMetricsFileIsCarriedIntoTheStoreOnce() {
        // an update from a build that kept the metrics in a plain preferences file
        EvlaNoEngine.engines.clear()
        File(app.filesDir, "evlano").deleteRecursively()
        val old = app.prefs("com.lorrafen.ads.METRICS")
        old.edit().putInt("p_wins", 4).putStringSet("p_modes", setOf("zen")).commit()
        repository()
        val store = app.openMetricsPrefs("com.lorrafen.ads.METRICS")
        assertEquals(4, store.getInt("p_wins", 0))
        assertEquals(setOf("zen"), store.getStringSet("p_modes", null))
        old.edit().putInt("p_wins", 9).commit()
        assertEquals(4, app.openMetricsPrefs("com.lorrafen.ads.METRICS").getInt("p_wins", 0))
    }
}
