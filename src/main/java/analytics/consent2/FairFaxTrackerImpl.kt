/*
 * Holds what event registration needs: both keys, a coroutine scope, a live config flow, an event
 * repository over the database's event DAO, and a filter whose lambda reads the current config
 * each time it is called.
 */
package analytics.consent2

import android.content.Context
import analytics.fairfax2.EventParamsFilter
import analytics.fairfax3.FairFaxEventsRepositoryImpl
import app.placeholder.EmptyMarker
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import config4.FairFaxConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class FairFaxTrackerImpl(
    context: Context,
    val apiKey: String,
    val hmacKey: String,
    val scope: CoroutineScope,
    val configFlow: MutableStateFlow<FairFaxConfig>
) {
    /**
     * Lazy, so FairFaxDatabase.getInstance runs only on the first client.value access.
     */
    val client = lazy { FairFaxEventsRepositoryImpl(FairFaxDatabase.getInstance(context).eventDao(), EmptyMarker()) }
    val signer = EventParamsFilter { configFlow.value }
}
