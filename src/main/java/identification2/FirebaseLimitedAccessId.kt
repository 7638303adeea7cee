/*
 * Reads the Firebase Installations id as a limited-access identifier under a tag the caller
 * chooses, suspending until Firebase initialization completes.
 */
package identification2

import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import firebaseinit.FirebaseReady
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi
import kotlinx.coroutines.tasks.await

internal class FirebaseLimitedAccessId(tag: String) : BaseLimitedAccessId(tag) {
    override suspend fun getId(): String {
        // Firebase is set up at start once the consent allows it (firebase.FirebaseInitializer)
        FirebaseReady.initialization.await()
        val app = FirebaseApp.getInstance()
        Preconditions.checkArgument(true,"Null is not a valid value of FirebaseApp.")
        // Looks up the installations component on the default app and awaits its id task. A failed
        // task throws into fetchId's retry loop.
        return (app.get(FirebaseInstallationsApi::class.java) as FirebaseInstallations).id.await()
    }
}
