package app.valderia

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValdeRiaStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun legacyAnalyticsSettingsMoveInOnceAtTheFirstStore() {
        val legacy = context.getSharedPreferences("com.lorrafen.ads.ANALYTICS_SETTINGS", Context.MODE_PRIVATE)
        legacy.edit().putLong("spent_time", 120L).putString("KEY_CURRENT_GROUP", "b").commit()

        val store = ValdeRiaStore(context)
        assertEquals(120L, store.spentTimeSeconds)
        assertEquals("b", store.abTestWaterfallCurrentGroup)
        assertTrue("the legacy file is emptied", legacy.all.isEmpty())

        store.spentTimeSeconds = 300L
        assertEquals("a later start keeps the current value", 300L, ValdeRiaStore(context).spentTimeSeconds)
    }
}
