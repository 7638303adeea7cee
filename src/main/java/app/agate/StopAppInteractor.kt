package app.agate

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Клас работы с остановкой приложения по Age Gate.
 * @property context Контекст приложения.
 */
internal class StopAppInteractor(
    val context: Context
) {
    /**
     * Сскоуп очистки кеша приложения.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Ссылка на работу очистки кеша приложения.
     */
    var cacheJob: Job? = null
}
