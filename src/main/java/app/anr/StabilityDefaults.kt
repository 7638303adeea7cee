/*
 * Holds LEGACY as the fallback PurposeGroup for the ANR mode in StabilityConfigMapper.
 */
package app.anr

object StabilityDefaults {
    val defaultMode = PurposeGroup.LEGACY
}
