package firebaseinit

import kotlinx.coroutines.CompletableDeferred

/** Completes once Firebase is initialized (firebase.FirebaseInitializer); Firebase's clients wait for it. */
object FirebaseReady {
    val initialization = CompletableDeferred<Unit>()
}
