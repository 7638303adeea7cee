/*
 * Network names used when the config names none.
 */
package app.attribution

object Defaults {
    val defaultNetworks: List<String> = listOf("applovin")
}
