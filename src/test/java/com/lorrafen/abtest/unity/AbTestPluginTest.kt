package com.lorrafen.abtest.unity

import android.os.Looper
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Unity game applies its A/B group through the start's A/B module and hears it back. */
@RunWith(RobolectricTestRunner::class)
class AbTestPluginTest {

    @Test
    fun theFirstGroupAppliedIsKeptAndSentToTheGame() {
        val sent = mutableListOf<Pair<String, JSONObject>>()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> sent += m to JSONObject(p) })
        AbTestPlugin.AbTestInit()
        AbTestPlugin.ApplyAbGroup("unity_hints", "b")
        AbTestPlugin.ApplyAbGroup("unity_hints", "c")
        assertEquals("b", AbTestPlugin.GetAbTestGroup("unity_hints"))

        val deadline = System.currentTimeMillis() + 20_000
        while (sent.none { it.second.optString("unity_hints") == "b" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(sent.toString(), sent.any { (m, groups) -> m == "EABTestUpdated" && groups.optString("unity_hints") == "b" })
        assertTrue("never c", sent.none { it.second.optString("unity_hints") == "c" })
    }
}
