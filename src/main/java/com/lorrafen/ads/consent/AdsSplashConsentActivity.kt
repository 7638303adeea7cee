package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import flow.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Base abstract [SplashConsentActivity] that provides a coroutine [scope].
 * Use this coroutine [scope] in your logic to avoid memory leaks.
 */
abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    protected val scope: CoroutineScope =
        CoroutineScope(Job() + AppDispatchers.defaultDispatcher)

    final override fun onDestroy() {
        // Cancelling before super.onDestroy stops coroutines launched in scope from running
        // against an activity that is being torn down; final so subclasses cannot skip it.
        scope.cancel()
        super.onDestroy()
    }

}
