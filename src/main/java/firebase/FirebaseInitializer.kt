package firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import firebaseinit.FirebaseReady

/**
 * Firebase as the start-up sets it: set up (from the app's Firebase resources) once the consent
 * first allows the Firebase partner, collection on only while it does, and the user id from
 * identification (kept until Firebase is first set).
 */
object FirebaseInitializer {

    private var analytics: FirebaseAnalytics? = null
    private var userId: String? = null

    @Synchronized
    fun setEnabled(context: Context, enabled: Boolean) {
        if (enabled && FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        if (FirebaseApp.getApps(context).isNotEmpty()) FirebaseReady.initialization.complete(Unit)
        val firebase = analytics ?: FirebaseAnalytics.getInstance(context).also {
            analytics = it
            it.setUserId(userId)
        }
        firebase.setAnalyticsCollectionEnabled(enabled)
    }

    @Synchronized
    fun setUserId(id: String?) {
        userId = id
        analytics?.setUserId(id)
    }
}
