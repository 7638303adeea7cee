/*
 * Supplies the Firebase Analytics app instance id as a limited-access identifier. It publishes the
 * id field at creation so subscribers get a value before access is granted.
 */
package identification2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

internal class FirebaseAppInstanceLimitedAccessId(
    val context: Context,
    ) : BaseLimitedAccessId("FirebaseAppInstanceId") {
    init {
        // Publish the empty id until access is granted.
        CoroutineScopes.defaultScope.launch {
            accessibleEvents.emit(id)
        }
    }

    override suspend fun getId(): String {
        return FirebaseAnalytics.getInstance(context).appInstanceId.await() ?: ""
    }
}
