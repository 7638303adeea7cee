/*
 * Static holder for rendering-wide state: an initialization flag, two listeners and a renderer. It
 * also has a factory that builds a RenderingRepository from a cache adapter, a background
 * coroutine scope and default settings.
 */
package io.bidmachine.rendering;

import io.bidmachine.RenderingHost;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderer;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingAdapter;
import io.bidmachine.rendering.internal.RenderingSettings;
import io.bidmachine.rendering.internal.repository.RenderingRepository;
import io.bidmachine.util.DispatcherHolder;
import io.bidmachine.util.cache.CacheManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import context.ExecutionContext;
import app.coroutines4.CoroutineRunner;
import coroutines.JobFactory;

public final class RepositoryFactory {
    /**
     * An AtomicBoolean lets callers test and set initialization in one atomic step across threads.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    // Listeners for rendering
    public static volatile AdaptiveRenderingAdapter.Listener adaptiveListener;

    public static RenderingHost.Listener listener;

    public static AdaptiveRenderer adaptiveRenderer;

    @NotNull
    public static RenderingRepository createRepository(@NotNull CacheManager cacheManager) {
        // The scope combines the default context, a new job and the background dispatcher held by
        // DispatcherHolder.
        return new RenderingRepository(
                new RepositoryCacheAdapter(cacheManager),
                CoroutineRunner.createScope(ExecutionContext.Element.Defaults.plus(JobFactory.newJob(), DispatcherHolder.instance.background())),
                RenderingSettings.defaultSettings);

    }

}
