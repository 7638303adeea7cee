package app.prefs

import android.content.SharedPreferences
import app.agate.AgatePrefs
import app.agate2.AGateAction
import app.agate2.ConsentState
import app.agate2.isBlocked
import evlano.EvlaNoEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The age gate's preferences in the evlano store: written ahead to a log, read back after a restart. */
@RunWith(RobolectricTestRunner::class)
class EasySharedPreferencesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "evlano/com.lorrafen.consent.CONSENT_SETTINGS_AGATE")

    /** A new process: the engines in memory are gone, the store is read from its files. */
    private fun restart(): AgatePrefs {
        EvlaNoEngine.engines.clear()
        return AgatePrefs(app)
    }

    @Test
    fun theAgeGatesBlockIsReadBackAfterARestart() {
        AgatePrefs(app).status = ConsentState.Status.Resolved(AGateAction.BLOCKED)
        assertTrue(File(dir, "data.wal").length() > 13)
        val prefs = restart()
        assertFalse(prefs.isAppCacheWiped())
        // the wipe's flag, committed as the app-stop job does: written to the log at once
        assertTrue((prefs.prefs.edit().putBoolean("app_cache_wiped", true) as TransactionCommitter).commitLocked())
        val again = restart()
        assertTrue(again.status.isBlocked)
        assertTrue(again.isAppCacheWiped())
    }

    @Test
    fun aLongLogIsFoldedIntoTheBaseAndABrokenTailIsDropped() {
        val prefs = AgatePrefs(app).prefs
        val big = "x".repeat(1000)
        repeat(300) { prefs.edit().putString("k$it", big).commit() }
        // past 256 KiB the writer folds the log into the base file
        val base = File(dir, "data.bin")
        val deadline = System.currentTimeMillis() + 10_000
        while (!base.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(base.exists())
        prefs.edit().putString("last", "kept").commit()
        File(dir, "data.wal").appendBytes(byteArrayOf(0, 0, 0, 9, 1, 2, 3))
        val read = restart().prefs
        assertEquals(big, read.getString("k0", null))
        assertEquals(big, read.getString("k299", null))
        assertEquals("kept", read.getString("last", null))
        // the broken record is cut off, so the next write follows the good ones
        read.edit().putInt("after", 1).commit()
        assertEquals(1, restart().prefs.getInt("after", 0))
    }

    @Test
    fun theStoreKeepsThePreferencesContract() {
        val prefs = AgatePrefs(app).prefs
        val keys = mutableListOf<String?>()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> keys += key }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        assertTrue(prefs.edit().putString("a", "1").putInt("b", 2).remove("a").commit())
        assertNull(prefs.getString("a", null))
        try {
            prefs.getString("b", null)
            fail("an int read as a string")
        } catch (expected: ClassCastException) {
        }
        val set = prefs.edit().putStringSet("s", mutableSetOf("x")).commit().let { prefs.getStringSet("s", null)!! }
        set.add("y")
        assertEquals(setOf("x"), prefs.getStringSet("s", null))
        prefs.edit().clear().putInt("c", 3).commit()
        ShadowLooper.idleMainLooper()
        assertEquals(mapOf("c" to 3), prefs.all)
        // a clear is told with a null key first, then the keys the edit wrote
        assertEquals(listOf("b", "s", null, "c"), keys)
    }
}
