/*
 * Static helpers around one process-wide disk cache for video: building it lazily, checking
 * whether a key is fully stored, and downloading up to a byte limit into it. Every other method
 * goes through getCache, and a null result makes them report not cached or an error instead of
 * touching the cache. preload runs on the caller's thread, while preloadAsync moves it onto a
 * shared executor.
 */
package com.lormetix.adn.player;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetix.adn.database.DatabaseProvider;
import com.lormetix.adn.upstream.DownloadRequest;
import com.lormetix.adn.upstream.LoaderConfig;
import com.lormetix.adn.cache.Cache;
import com.lormetix.adn.cache.CacheDataSourceFactory;
import com.lormetix.adn.cache.CacheUtil;
import com.lormetix.adn.cache.Downloader;
import com.lormetix.adn.cache.LeastRecentlyUsedEvictor;
import com.lormetix.adn.cache.SimpleCache;
import com.lormetix.adn.managers.LormeTixAdSdk;
import com.lormetix.adn.executor.Executors2;

import java.io.File;

public abstract class VideoCache {

    public static final Object lock = new Object();
    public static volatile Cache cachedInstance;

    // Lazily creates the shared cache once; stays null if creation fails.
    @Nullable
    public static Cache getCache() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // cache, and the second check under the lock stops two threads from both creating one.
        if (cachedInstance == null) {
            synchronized (lock) {
                if (cachedInstance == null) {
                    try {
                        File dir = getCacheDir();
                        Context context = LormeTixAdSdk.getInstance().getContext();
                        DatabaseProvider dbp = new DatabaseProvider(context);
                        // The size bound passed to the evictor is 100 * 1024 * 1024 = 104,857,600
                        // bytes.
                        cachedInstance = new SimpleCache(dir, new LeastRecentlyUsedEvictor(100 * 1024 * 1024), dbp);
                        dir.getAbsolutePath();
                    } catch (Exception e) {
                        e.getMessage();
                        // Because the field is left null, a later call retries creation.
                        cachedInstance = null;
                    }
                }
            }
        }
        return cachedInstance;
    }

    public static File getCacheDir() {
        return LormeTixAdSdk.getInstance().getContext().getDir("odc_vid_cac", Context.MODE_PRIVATE);
    }

    public interface PreloadListener {
        void onStarted(String url);
        void onProgress(String url, long bytesCached, long totalBytes);
        void onComplete(String url, long bytesCached, long bytesDownloaded, long durationMs);
        void onError(String url, Exception e);
    }

    /**
     * Full-cache check for a key: it needs at least one cached span, a known content length, and
     * every byte from 0 up to that length stored.
     */
    public static boolean isCached(@NonNull String requestIdentifier) {
        Cache cache = getCache();
        if (cache == null) {
            return false;
        }
        if (cache.getCachedSpans(requestIdentifier).isEmpty()) {
            return false;
        }
        long contentLen = CacheUtil.getContentLength(cache.getContentMetadata(requestIdentifier));
        // A length of -1 gives false, since there is no end to check up to.
        if (contentLen == -1L) {
            return false;
        }
        return cache.isContentCached(requestIdentifier, 0, contentLen);
    }

    public static void preload(@NonNull String requestIdentifier, long maxBytes, @Nullable PreloadListener listener) {
        long startTimeMs = SystemClock.elapsedRealtime();
        try {
            Cache cache = getCache();
            if (cache == null) {
                if (listener != null) {
                    listener.onError(requestIdentifier, new IllegalStateException("Failed to initialize cache"));
                }
                return;
            }
            // Counts bytes already stored within the first maxBytes. If that already covers
            // maxBytes, completion is reported with zero bytes downloaded and zero duration.
            long cachedBytes = cache.getCachedBytes(requestIdentifier, 0, maxBytes);

            if (cachedBytes >= maxBytes) {
                if(listener != null) {
                    listener.onComplete(requestIdentifier, cachedBytes, 0, 0);
                }
                return;
            }
            int timeoutMs = 10000;
            if(listener != null) {
                listener.onStarted(requestIdentifier);
            }

            LoaderConfig.Builder httpDataSourceFactory = new LoaderConfig.Builder().setUserAgent("Kestrel-Preload").setConnectTimeout(timeoutMs).setReadTimeout(timeoutMs);
            CacheDataSourceFactory.Builder dataSourceFactory = new CacheDataSourceFactory.Builder().setCache(cache).setUpstream(httpDataSourceFactory);
            // Requests bytes 0 to maxBytes and stores them under the identifier itself as the
            // cache key, the same key isCached looks up.
            DownloadRequest request = new DownloadRequest.Builder().setId(requestIdentifier).setPosition(0).setLength(maxBytes).setCacheKey(requestIdentifier).build();
            Downloader downloader = new Downloader(dataSourceFactory.build(), request, null, new Downloader.ProgressListener() {
                // Starts at 0, so the first progress event is passed on once elapsed time since
                // boot reaches 500 ms.
                public long lastProgressTime = 0;

                @Override
                public void onProgress(long contentLength, long bytesCached, long newBytesCached) {
                    long now = SystemClock.elapsedRealtime();
                    // report progress at most every 500 ms
                    if (now - lastProgressTime >= 500L) {
                        lastProgressTime = now;
                        if (listener != null) listener.onProgress(requestIdentifier, bytesCached, contentLength);
                    }
                }
            });
            downloader.download();

            long durationMs = SystemClock.elapsedRealtime() - startTimeMs;
            if (listener != null) {
                // Reports computed figures, not measured ones: with maxBytes 1,000,000 and 300,000
                // already cached, it reports 1,000,000 cached and 700,000 downloaded.
                listener.onComplete(requestIdentifier, maxBytes, maxBytes - cachedBytes, durationMs);
            }
        } catch (Exception e) {
            SystemClock.elapsedRealtime();
            e.getMessage();

            if (listener != null) {
                listener.onError(requestIdentifier, e);
            }
        }
    }


    /**
     * Returns at once; the download and every listener callback run on the shared executor's
     * thread.
     */
    public static void preloadAsync(@NonNull String requestIdentifier, long maxBytes, @Nullable PreloadListener listener) {
        Executors2.v1Executor.execute(() -> {
            try {
                preload(requestIdentifier, maxBytes, listener);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(requestIdentifier, e);
                }
            }
        });
    }
}
