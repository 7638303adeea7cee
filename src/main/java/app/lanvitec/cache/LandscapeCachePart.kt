/*
 * Cache part whose resources CampaignCacheState keeps in landscapeResources.
 */
package app.lanvitec.cache

internal object LandscapeCachePart : CachePart {
    override val name: String = "landscape"
}
