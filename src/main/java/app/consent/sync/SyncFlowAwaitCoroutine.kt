package app.consent.sync

import identification.Identification
import kotlinx.coroutines.flow.first

/** Reads a value from the identification's id flow. */
suspend fun awaitSyncFlow(manager: Identification): Any? =
    manager.getRemoteIdFlow().first()
