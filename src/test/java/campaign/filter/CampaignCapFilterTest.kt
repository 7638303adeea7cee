package campaign.filter

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.bratazo.AdType
import app.campaign.playable.PlayableCampaignInfoImpl
import app.campaign.playable.RewardedPlayableCampaignInfo
import bratazo.LanviTecPreferences
import config.cache.CacheConfig
import consent.state.ConsentStateHolder
import lanvitec.config.ConfigBundle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.Setting

/** A cached campaign stops showing once its impressions reach the config's cap; a cap that is off lets it show. */
@RunWith(RobolectricTestRunner::class)
class CampaignCapFilterTest {

    @Test
    fun cap_blocksCampaignShownCapTimes() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("com.lorrafen.ads.CROSS_PROMO_SETTINGS", Context.MODE_PRIVATE).edit()
            .putInt("cross_promo_a_impressions", 3).putInt("cross_promo_b_impressions", 2).commit()
        val prefs = LanviTecPreferences(context)
        val holder = ConsentStateHolder(prefs, ConfigBundle(prefs, analytics.Analytics.getInstance()))
        val filter = CampaignCapFilter(holder)
        fun campaign(id: String) = RewardedPlayableCampaignInfo(PlayableCampaignInfoImpl(id, null, "pkg", "c", "i",
            AdType.REWARDED, "u", emptyMap(), emptyList(), emptyList(), emptyList()))

        assertTrue(filter.isAllowed(campaign("a")))
        holder.flags = CacheConfig(Setting(true, 3), Setting(false, 0))
        assertFalse(filter.isAllowed(campaign("a")))
        assertTrue(filter.isAllowed(campaign("b")))
    }
}
