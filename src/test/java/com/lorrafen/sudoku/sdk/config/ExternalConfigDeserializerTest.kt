package com.lorrafen.sudoku.sdk.config

import com.google.gson.GsonBuilder
import lib.core.game.config.model.ExternalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The game's remote config as its deserializers read it. */
class ExternalConfigDeserializerTest {
    private fun read(json: String, deserializer: Any) =
        GsonBuilder().registerTypeAdapter(ExternalConfig::class.java, deserializer).create().fromJson(json, ExternalConfig::class.java)

    @Test
    fun theAdsBlockAndTheExtendedSectionsAreRead() {
        val config = read("""{"ads1": {}, "extended_params": {"app": {}, "dc_rules": {"dc_rules": {}},
            "liveops_days_after_install": 3, "seasonal_events": [{"id": 7, "type": "map", "levels_count": 30}]}}""",
            ExternalConfigDeserializerV1())
        assertNotNull(config.ads)
        assertNotNull(config.app)
        assertNotNull(config.dcRules)
        assertNull(config.hints)
        assertEquals(3, config.liveOpsDaysAfterInstall)
        assertNull(config.liveOpsDaysBeforeEnd)
        assertEquals(30, config.seasonalEvents!!.single { it.id == 7 }.levelCount)

        // without extended params only the ads block; without it, no ads either
        assertNull(read("""{"ads1": {}}""", ExternalConfigDeserializerV1()).app)
        assertNull(read("""{"extended_params": {}}""", ExternalConfigDeserializerV1()).ads)
    }

    @Test
    fun theOtherCopyReadsTheExtendedParamsAlone() {
        assertEquals(2, read("""{"extended_params": {"liveops_days_before_end": 2}}""", ExternalConfigDeserializer()).liveOpsDaysBeforeEnd)
        assertNull(read("""{"ads1": {}}""", ExternalConfigDeserializer()).seasonalEvents)
    }
}
