package app.abtest2

/**
 * Stores each received abtest params map in the owner.
 */
internal class AbTestParamsCollector(private val owner: AbTestParams) : suspend (Map<String, String>) -> Unit {

    /**
     * Each call replaces the previous map instead of merging, so the last emission wins.
     */
    override suspend fun invoke(params: Map<String, String>) {
        owner.params = params
    }
}
