/*
 * Named network filter for a load cycle; DEFAULT allows every network under the name [Default].
 */
package ads.lifecycle

data class LoadCycleProperties(
    val name: String,
    val type: NetworkFilter
) {
    companion object {
        val DEFAULT: LoadCycleProperties = LoadCycleProperties(name = "[Default]", type = NetworkFilter.AllowAll.ALLOW_ALL)
    }
}
