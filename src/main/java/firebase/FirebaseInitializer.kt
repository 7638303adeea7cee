package firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase as the start-up sets it: collection on only while the consent allows the Firebase
 * partner, and the user id from identification (kept until Firebase is first set up).
 */
object FirebaseInitializer {

    private var analytics: FirebaseAnalytics? = null
    private var userId: String? = null

    @Synchronized
    fun setEnabled(context: Context, enabled: Boolean) {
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
