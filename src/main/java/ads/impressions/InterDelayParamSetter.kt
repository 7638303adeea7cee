/*
 * Adds owner's getDelaySeconds result as the int inter_delay, and reads it again on every invoke.
 */
package ads.impressions

import com.lorrafen.analytics.event.Event

internal class InterDelayParamSetter(
    private val owner: ImpressionCheckReporter
) : (Event.Builder) -> Unit {
    override fun invoke(builder: Event.Builder) {
        builder.putInt(owner.sessionInfo.getDelaySeconds(), "inter_delay")
    }
}
