package campaigns

import app.bratazo.AdType
import app.campaign.CampaignMapper
import app.campaign.playable.InterstitialCampaignInfo
import app.campaign.playable.InterstitialPlayableCampaignInfo
import app.campaign.playable.PlayableCampaignInfoImpl
import app.privatra.PlayableCampaignConfig
import lanvitec.config2.PlacementConfig.SelectionMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** The config's campaign list for a placement, and whether the placement picks them in order or at random. */
class CampaignPickerTest {

    private val picker = InterstitialCampaignPicker(object : CampaignMapper<InterstitialCampaignInfo> {
        override fun map(dto: PlayableCampaignConfig): InterstitialCampaignInfo? =
            if (dto.promoType != "interstitial") null else InterstitialPlayableCampaignInfo(
                PlayableCampaignInfoImpl(dto.promoId!!, dto.weight, "pkg", "c", "i", AdType.INTERSTITIAL, "u",
                    emptyMap(), emptyList(), emptyList(), emptyList()))
    })

    private fun dto(id: String, weight: Int?, type: String = "interstitial") =
        PlayableCampaignConfig(promoType = type, promoId = id, weight = weight)

    @Test
    fun noWeights_keepsEveryCampaignOnceInOrder_consecutive() {
        val picked = picker.selectCampaigns(listOf(dto("a", null), dto("b", null), dto("a", null), dto("x", null, "main")))
        assertEquals(listOf("a", "b"), picked.map { it.id })
        assertEquals(SelectionMode.CONSECUTIVE, AbstractCampaignPicker.resolveStrategy(picked))
    }

    @Test
    fun weights_keepOnlyPositivelyWeighted_random() {
        val picked = picker.selectCampaigns(listOf(dto("a", null), dto("b", 2), dto("c", 0)))
        assertEquals(listOf("b"), picked.map { it.id })
        assertEquals(SelectionMode.RANDOM, AbstractCampaignPicker.resolveStrategy(picked))
        assertEquals(SelectionMode.CONSECUTIVE, AbstractCampaignPicker.resolveStrategy(picker.selectCampaigns(null)))
    }
}
