package analytics.facebook

import com.facebook.FacebookSdk

/** Tells the Facebook service that its SDK is initialized: its consent and events may go to it from then on. */
internal class FacebookInitCallback(private val adapter: FacebookAdapter) : FacebookSdk.InitializeCallback {
    override fun onInitialized() {
        adapter.initState.value = Result.success(Unit)
    }
}
