/*
 * Copies the values of an A/B group map into the provider's groups, dropping the keys.
 */
package abtest.groups

internal class AbGroupsInfoCollector(
    private val provider: AbGroupsInfoProvider
) {

    fun collect(
        abGroups: Map<String, String>
    ) {
        provider.groups = abGroups.values
    }
}
