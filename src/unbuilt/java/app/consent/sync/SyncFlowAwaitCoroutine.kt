package app.consent.sync

import identification.Identification
import rz.m

/** Reads a value from the identification's id flow. */
suspend fun awaitSyncFlow(manager: Identification): Any? =
    manager.firebaseIdFlow.m()
