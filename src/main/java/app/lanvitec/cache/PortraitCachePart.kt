/*
 * Cache part whose resources CampaignCacheState keeps in portraitResources.
 */
package app.lanvitec.cache

internal object PortraitCachePart : CachePart {
    override val name: String = "portrait"
}
