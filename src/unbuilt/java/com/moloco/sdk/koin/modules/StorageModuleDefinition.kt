/*
 * Binds DataStoreService to one Preferences DataStore, which is created on the first lookup and
 * then shared.
 */
package com.moloco.sdk.koin.modules

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.PreferencesDataStoreServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

private object StorageModuleDefinition {
    operator fun invoke(module: Module) {
        // A single keeps one DataStore per container, and DataStore expects only one active
        // instance per file in a process.
        module.single<DataStoreService> {
            PreferencesDataStoreServiceImpl(
                PreferenceDataStoreFactory.create(
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = { androidContext().preferencesDataStoreFile("moloco_sdk_preferences") }
                )
            )
        }
    }
}
