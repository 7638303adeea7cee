/*
 * Ad unit placeholder with an empty id that is always disabled.
 */
package ads.config4

class NoAdUnitConfig : AdUnitConfig {

    override val adUnitId: String = ""

    override val isEnabled: Boolean = false

}
