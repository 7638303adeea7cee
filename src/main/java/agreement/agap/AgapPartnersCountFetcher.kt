package agreement.agap

/** Waits for the AGAP partner count of [source] (cached, or counted from the bundled list). */
internal class AgapPartnersCountFetcher(private val source: AgapListProvider) {
    suspend fun get(): Int = source.getPartnersCount()
}
