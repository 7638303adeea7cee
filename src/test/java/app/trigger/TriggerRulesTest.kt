package app.trigger

import android.content.Context
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.MetricData
import metrics.MetricProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.LifetimeStorage
import storage.metric.ValueType

@RunWith(RobolectricTestRunner::class)
class TriggerRulesTest {

    private class Levels(value: Int) : MetricProvider<Int> {
        override val id = metrics.MetricKey.ProductMetric("level", ValueType.TInt)
        override val stateFlow = MutableStateFlow(MetricData(value, null, null))
        override fun getMetricData() = stateFlow.value
    }

    private fun settings(values: List<Any>) = TriggerSettingsConfig(
        null, null, null, null, null, null, null, null, null, null, null, null, null, mapOf("level" to values))

    @Test
    fun aProductTriggerFiresOnAConfiguredValueOfItsType() {
        val trigger = IntTrigger(Levels(5), MetricKey.ProductTriggerId("level"))
        val fired = trigger.evaluate(TriggerData(5, null, null), settings(listOf(3, "5", 5)))
        assertEquals(IntTriggerResult(MetricKey.ProductTriggerId("level"), 5), fired)
        assertEquals("level", fired!!.trigger.totalKey)
        // "5" is no Int; 4 is not configured
        assertNull(trigger.evaluate(TriggerData(4, null, null), settings(listOf(3, "4"))))
        assertNull(StringTrigger(object : MetricProvider<String> {
            override val id = metrics.MetricKey.ProductMetric("mode", ValueType.TString)
            override val stateFlow = MutableStateFlow(MetricData("Zen", null, null))
            override fun getMetricData() = stateFlow.value
        }, MetricKey.ProductTriggerId("level")).evaluate(TriggerData("zen", null, null), settings(listOf("Zen"))))
    }

    @Test
    fun aLifetimeTriggerCountsFromTheBaselineItSavesOnce() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lt", Context.MODE_PRIVATE)
        val levels = Levels(10)
        val trigger = object : IntLifetimeTrigger(levels, LifetimeStorage(prefs), MetricKey.ProductTriggerId("level")) {
            override fun reset() {}
            override fun onSessionChanged(isNewSession: Boolean) {}
            override fun evaluate(value: TriggerData<Int>, triggers: TriggerSettingsConfig): TriggerResult<Int>? = null
        }
        assertTrue(prefs.edit().also { assertTrue(trigger.saveLifetime(it)) }.commit())
        assertFalse(trigger.saveLifetime(prefs.edit()))
        levels.stateFlow.value = MetricData(12, 1, null)
        assertEquals(TriggerData(2, 2, 2), trigger.composeFrom(levels.getMetricData()))
        val json = JsonObject().also { trigger.handleJson(it) }
        assertEquals(2, json.get("level").asInt)
    }
}
