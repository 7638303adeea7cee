package fcmscopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The FCM module's scopes. */
internal object FcmScopes {
    val mainScope: CoroutineScope = MainScope()
}
