/*
 * Three optional lists of URLs, split into common, landscape and portrait groups, each read from
 * its JSON key.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

data class PlayableResources(
    @SerializedName("common")
    val commonCacheUrls: List<String>? = null,
    @SerializedName("landscape")
    val landscapeCacheUrls: List<String>? = null,
    @SerializedName("portrait")
    val portraitCacheUrls: List<String>? = null,
) {
    /**
     * The string uses the name PlayableResourcesDto and prints null for any group that is absent.
     */
    override fun toString() = "PlayableResourcesDto(commonCacheUrls=$commonCacheUrls, " +
            "landscapeCacheUrls=$landscapeCacheUrls, portraitCacheUrls=$portraitCacheUrls)"
}
