package firebaseinit

import kotlinx.coroutines.CompletableDeferred

/**
 * Completed once the default Firebase app is initialised (the modules' Firebase gate,
 * firebase.FirebaseInitializer); Firebase Messaging can give the push token only after that.
 */
object FirebaseReady {
    val initialization = CompletableDeferred<Unit>()
}
