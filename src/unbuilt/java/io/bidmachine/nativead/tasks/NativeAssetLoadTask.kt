/*
 * Loads a Uri and VastAd pair through RenderingApi.load on the background dispatcher and reports
 * the result to a Listener on the main dispatcher. run() starts this work in a main-dispatcher
 * coroutine, then blocks its caller on a latch until that coroutine finishes. Any failure becomes
 * onAssetLoadFailed.
 */
package io.bidmachine.nativead.tasks

import android.content.Context
import android.net.Uri
import io.bidmachine.iab.vast.VastAd
import io.bidmachine.rendering.RenderingApi
import io.bidmachine.util.AppDispatchers
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeAssetLoadTask(
    context: Context,
    private val assetsHolder: Any,
    private val repository: RenderingApi,
    private val listener: Listener,
    private val tag: String
) : Runnable {

    private val dispatchers: AppDispatchers = AppDispatchers.DEFAULT
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main())
    /**
     * The context is held weakly. If it has been collected before loading, load throws
     * IllegalStateException, which runCatching turns into a failed Result.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    suspend fun loadAvatarAssets(): Result<Pair<Uri, VastAd>> {
        return withContext(dispatchers.background()) {
            runCatching {
                val context = contextRef.get()
                    ?: throw IllegalStateException("Context is not available")
                repository.load(context, assetsHolder, tag)
            }
        }
    }

    override fun run() {

        // Has a count of one and is released by invokeOnCompletion, whether the coroutine
        // completes, throws or is cancelled.
        val notifier = CountDownLatch(1)

        scope.launch {

            val result: Pair<Uri, VastAd>? = withContext(dispatchers.background()) {
                // getOrNull maps any failure to null, so the exception is dropped and only the
                // failure callback runs.
                loadAvatarAssets().getOrNull()
            }

            if (result != null) {

                val uri = result.first
                val vastAd = result.second
                
                withContext(dispatchers.main()) {
                    listener.onAssetLoaded(this@NativeAssetLoadTask, uri, vastAd)
                }

            } else {
                withContext(dispatchers.main()) {
                    listener.onAssetLoadFailed(this@NativeAssetLoadTask)
                }
            }

        }.invokeOnCompletion {
            notifier.countDown()
        }

        // Blocks the calling thread until the launched work has completed.
        try {
            // If the wait is interrupted or throws, the exception is swallowed and run returns,
            // possibly before a listener call.
            notifier.await()
        } catch (ignore: Throwable) {
        }

    }


    interface Listener {
        fun onAssetLoaded(
            task: NativeAssetLoadTask,
            iconImageUri: Uri,
            iconVastAd: VastAd
        )

        fun onAssetLoadFailed(task: NativeAssetLoadTask)
    }
}
