/*
 * After a 300 ms pause, marks each PartnerItem visible when the query is blank or its name
 * contains the query ignoring case, then refreshes the visible items.
 */
package melrano.partners

import flow.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun PartnersViewModel.searchInput(query: String) {
    delay(300)
    withContext(AppDispatchers.defaultDispatcher) {
        val maskShow = query.isBlank()
        for (item in allItems) {
            if (item is PartnerItem) {
                item.isVisible = maskShow || item.name.contains(query, ignoreCase = true)
            }
        }
    }
    withContext(AppDispatchers.sourceDispatcher) {
        updateVisibleItems()
    }
}
