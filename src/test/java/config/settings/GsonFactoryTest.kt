package config.settings

import app.config2.ConfigDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GsonFactoryTest {

    private fun decode(json: String): ConfigDto = runBlocking { GsonFactory()().fromJson(json, ConfigDto::class.java) }

    @Test
    fun aServerConfigDecodesWithItsTriggers() {
        val config = decode(
            """{"ads":{"enabled":1,"interstitial":{}},"rate":{},
               "triggers":{"enabled":1,"p_conf_id":"c7","config":{"m_int_imp":[3,5],"p_level":[10,20],"p_name":["a","b"]}}}"""
        )
        assertEquals(1, config.ads?.isEnabled)
        val triggers = config.triggers!!
        assertEquals("c7", triggers.pConfigId)
        assertEquals(listOf(3, 5), triggers.config!!.moduleTriggers.interstitialImpression)
        assertEquals(mapOf("p_level" to listOf(10, 20), "p_name" to listOf("a", "b")), triggers.config!!.productTriggers)
    }

    @Test
    fun productTriggersKeepOnlyPrefixedListsOfOneKind() {
        val triggers = decode(
            """{"triggers":{"config":{"p_mixed":[1,"a"],"p_empty":[],"p_rev":[0.5,1.5],"level":[1],"p_one":7}}}"""
        ).triggers!!.config!!
        assertEquals(mapOf("p_rev" to listOf(0.5, 1.5)), triggers.productTriggers)
        assertNull(decode("""{"triggers":{"config":{"level":[1]}}}""").triggers!!.config!!.productTriggers)
    }
}
