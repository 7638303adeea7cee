/*
 * Runs image requests as coroutines through an interceptor chain whose registrations are keyed by
 * data type. The constructor extends the given registry with components for HttpUrl, String, Uri,
 * File, Int, ByteArray, Drawable, Bitmap and ByteBuffer, appends a0.a_2 after the registered
 * interceptors, and registers the system callbacks. Each request gets a delegate bound to its
 * lifecycle and job, is rebuilt with the defaults, and runs on its own dispatcher; error results
 * are handed to the target.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.disk.DiskCache
import coil.memory.MemoryCache
import f0.p
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import k0.q
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl

/** The concrete implementation of [g_2]. */
class ImageLoaderImpl(
    val context: Context,
    val defaults: f0.d,
    val memoryCacheLazy: Lazy<MemoryCache?>,
    diskCacheLazy: Lazy<DiskCache?>,
    callFactoryLazy: Lazy<Call.Factory>,
    componentRegistry: b_2,
    options: di.b_2,
) : g_2 {
    // Uncaught failures inside the scope are not propagated.
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> }
    )

    val requestService: p
    /**
     * Delegated to memoryCacheLazy, so the cache is created on its first read, which executeMain
     * forces on every request.
     */
    val memoryCache: MemoryCache? by memoryCacheLazy
    val componentRegistry: b_2
    /**
     * The registry's interceptors in order, followed by a0.a_2, which is built with this loader
     * and requestService.
     */
    val interceptors: List<*>

    init {
        val systemCallbacks = q(this, context)
        requestService = p(this, systemCallbacks)

        val builder = b_2.a_2(componentRegistry)
        builder.a(c0.c_2(), HttpUrl::class.java)
        builder.a(c0.g_2(), String::class.java)
        builder.a(c0.b_2(), Uri::class.java)
        builder.a(c0.f_2(), Uri::class.java)
        // javaObjectType registers boxed Integer, so boxed Int data matches, while the primitive
        // int class would not.
        builder.a(c0.e_2(), Int::class.javaObjectType)
        builder.a(c0.a_2(), ByteArray::class.java)
        builder.c.add(Pair(b0.c_2(), Uri::class.java))
        builder.c.add(Pair(b0.a_2(), File::class.java))
        builder.b(z.j.a_2(callFactoryLazy, diskCacheLazy), Uri::class.java)
        builder.b(z.i_2.a_2(), File::class.java)
        builder.b(z.a_2.a_3(), Uri::class.java)
        builder.b(z.d.a_2(), Uri::class.java)
        builder.b(z.l.a_2(), Uri::class.java)
        builder.b(z.e_2.a_2(), Drawable::class.java)
        builder.b(z.b_2.a_2(), Bitmap::class.java)
        builder.b(z.c_2.a_2(), ByteBuffer::class.java)
        builder.e.add(x.b_2.b_3())

        // Each builder list goes through k0.b_2.a, and the five results are passed to b_2 in
        // builder order a, b, c, d, e.
        val interceptorList = k0.b_2.a(builder.a)
        val mapperList = k0.b_2.a(builder.b)
        val keyerList = k0.b_2.a(builder.c)
        val fetcherList = k0.b_2.a(builder.d)
        val decoderList = k0.b_2.a(builder.e)
        this.componentRegistry = b_2(interceptorList, mapperList, keyerList, fetcherList, decoderList)
        interceptors = interceptorList + a0.a_2(this, requestService)

        AtomicBoolean(false)
        // Callbacks are registered only after every field has been assigned.
        context.registerComponentCallbacks(systemCallbacks)
    }

    /**
     * coroutineScope gives executeMain a child job to bind the request to. Type 1 skips the
     * lifecycle wait.
     */
    override suspend fun a(request: f0.i_2): f0.j = coroutineScope {
        executeMain(request, 1)
    }

    override fun b(): f0.d {
        return defaults
    }

    private suspend fun executeMain(initialRequest: f0.i_2, type: Int): f0.j {
        // Bind the request to its lifecycle and to the calling job.
        val job = coroutineContext.job
        val lifecycle = initialRequest.r
        val initialTarget = initialRequest.c
        // A target of type h0.b_2 gets f0.t, which also receives requestService.a and the target;
        // any other target gets f0.a_2 with only the lifecycle and job.
        val requestDelegate: f0.o = if (initialTarget is h0.b_2) {
            f0.t(requestService.a, initialRequest, initialTarget, lifecycle, job)
        } else {
            f0.a_2(lifecycle, job)
        }
        requestDelegate.a()

        // Later steps use this rebuilt copy, with b set to defaults and q cleared, while the
        // delegate keeps the initial request.
        val builder = f0.i_2.a(initialRequest)
        builder.b = defaults
        builder.q = null
        val request = builder.a()
        val eventListener = c_2.a

        try {
            // Data equal to f0.k.a throws f0.l, which the catch below turns into an error result
            // through requestService.a, so callers get a result instead of an exception.
            if (request.b == f0.k.a) {
                throw f0.l("The request's data is null.")
            }
            requestDelegate.c()

            // Requests of type 0 wait until the lifecycle has started.
            if (type == 0) {
                k0.g_2.a(request.r)
            }

            // Read only to force the lazy memory cache.
            memoryCache
            request.c?.a(null)

            // The size is resolved on the caller's context before switching to the request's
            // dispatcher.
            val size = request.s.a()
            val placeholderBitmap: Bitmap? = null
            val result = withContext(request.n_2) {
                // The chain starts at index 0 with the request passed twice, and the flag is false
                // because placeholderBitmap is always null.
                a0.b_2(request, interceptors, 0, request, size, eventListener, placeholderBitmap != null)
                    .a(request)
            }

            // Error results from the chain and from the catch both reach onError before being
            // returned.
            if (result is f0.f_2) {
                onError(result, request.c, eventListener)
            }
            return result
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so it propagates instead of becoming an error result.
            if (throwable is CancellationException) {
                throw throwable
            }
            val result = requestService.a(request, throwable)
            onError(result, request.c, eventListener)
            return result
        } finally {
            // Runs on every exit, including cancellation and the null-data throw.
            requestDelegate.b()
        }
    }

    /**
     * Acts only when the target is j0.d, and uses the listener g of the result's own request.
     */
    private fun onError(result: f0.f_2, target: h0.a_2?, eventListener: c_2) {
        val request = result.b
        if (target is j0.d) {
            request.g.a(target, result)
        }
    }
}
