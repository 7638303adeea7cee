/*
 * Downloads a resource by URL in the background into a file under cacheDir and allows one
 * in-flight download per URL. startDownload registers a new CachedResource in pendingRequests and
 * submits a GET through RequestExecutor. The callback writes a 200 body to disk and marks the
 * resource downloaded, then always removes the URL and counts down the resource latch.
 */
package com.lormetix.adn.resource;

import com.lormetix.adn.cache.CachedResource;
import com.lormetix.adn.net.RequestExecutor;
import com.lormetix.adn.request.NetworkRequest;
import com.lormetix.adn.request.RequestCallback;
import com.lormetix.adn.http.AdRequest2;
import com.lormetix.adn.http.AdResult;
import com.lormetix.adn.io.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

public class ResourceDownloader {

    public static final int STATE_IDLE = 0;

    public final ConcurrentHashMap<String, CachedResource> pendingRequests = new ConcurrentHashMap<>();

    public final File cacheDir;

    public ResourceDownloader(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public InputStream startDownload(final String url, final String fileName) {
        final CachedResource cachedResource = new CachedResource();
        // putIfAbsent makes the registration atomic. If another call already holds this URL,
        // nothing is submitted and the existing entry is left to finish.
        CachedResource oldValue = pendingRequests.putIfAbsent(url, cachedResource);
        if (oldValue != null) return null;

        enqueueDownload(url, fileName, cachedResource);
        return null;
    }

    public final void enqueueDownload(final String url, final String fileName, final CachedResource cachedResource) {
        NetworkRequest networkRequest = new NetworkRequest(url, AdRequest2.Method.GET, null);
        RequestExecutor.getInstance().submit(networkRequest, new RequestCallback() {
            @Override
            public void onSuccess(AdRequest2 request, AdResult response) {
                try {
                    // Only status 200 is saved. Any other status still reaches the finally block,
                    // so the resource stays not downloaded.
                    if (response.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                        saveResponse(response, fileName, cachedResource);
                    }
                } catch (Throwable throwable) {
                    // 保存失败时忽略，仍释放等待
                } finally {
                    // The URL is removed before the latch is released, so a later startDownload
                    // can submit a new request. Counting down in finally releases waiters even
                    // when saving throws.
                    pendingRequests.remove(url);
                    cachedResource.latch.countDown();
                }
            }

            @Override
            public void onError(AdRequest2 request, Exception e) {
                // Network errors get the same cleanup as success, and downloaded stays unset.
                pendingRequests.remove(url);
                cachedResource.latch.countDown();
            }
        });
    }

    public final void saveResponse(AdResult response, String fileName, CachedResource cachedResource) throws IOException {
        byte[] data = response.getBody();
        // A missing or empty body writes no file and leaves downloaded false.
        if (data == null || data.length <= 0) return;

        writeFile(fileName, data);

        // This is set only after writeFile returns normally, so true means the bytes were written
        // without an exception.
        cachedResource.downloaded = true;
    }

    public void writeFile(String fileName, byte[] data) throws IOException {
        File realFile = new File(cacheDir, fileName);
        File baseDir = cacheDir != null ? cacheDir : new File("");
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // Both paths are canonical and the base ends with a separator. A name such as ../x, or one
        // that lands in a sibling directory sharing the prefix (cache2 next to cache), throws
        // IOException before anything is written.
        if (!realFile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name outside cache directory: " + fileName);
        }
        PathUtil.write(realFile, data);
        String name = realFile.getName();
    }
}
