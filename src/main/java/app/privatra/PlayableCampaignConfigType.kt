/*
 * Adds a URL, template parameters and resources to the base campaign fields.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

class PlayableCampaignConfigType(
    @SerializedName("campaign_url")
    var campaignUrl: String? = null,
    @SerializedName("template_params")
    var templateParams: Map<String, Any>? = null,
    @SerializedName("resources")
    var resources: PlayableResources? = null,
) : PlayableCampaignConfig() {
    /**
     * Prints only the inherited type, id and weight, and leaves out this class's own fields.
     */
    override fun toString() = "PlayableCampaignDto{type=$promoType, id=$promoId, " +
            "weight=$weight}"
}
