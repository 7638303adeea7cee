package plugin

import com.lorrafen.consent2.unity.UnitySchedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.rx2.asCoroutineDispatcher

/** Where the Unity plug-ins send their callbacks: the one thread of [UnitySchedulers.single]. */
object PluginDispatchers {
    val callbackContext: CoroutineContext = UnitySchedulers.single().asCoroutineDispatcher()
}
