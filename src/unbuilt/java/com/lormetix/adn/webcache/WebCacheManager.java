/*
 * Serves and preloads cached web resources, gated by two config switches and a set of allowed file
 * extensions. onResourceRequest preloads a URL through the memory store after calling the
 * evictor's trim, unless the URL is already in cachedStreams or found by the disk store.
 * openStream checks cachedStreams first, then asks the disk store and then the memory store, and
 * pairs the first stream it gets with a MIME type for the URL's extension. One instance is created
 * lazily, with double-checked locking on the volatile field.
 */
package com.lormetix.adn.webcache;

import android.text.TextUtils;
import android.util.Pair;

import com.lormetix.adn.cleanup.CacheEvictor;
import com.lormetix.adn.common.PathUtil;
import com.lormetix.adn.common.UrlUtil;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.evict.FileCacheEvictor;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.resource.CachedResource;
import com.lormetix.adn.store.DiskStore;
import com.lormetix.adn.store.MemoryStore;
import com.lormetix.adn.store.StreamSource;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WebCacheManager {

    public static volatile WebCacheManager INSTANCE;

    public static WebCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WebCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WebCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Holds file extensions such as "html", not hosts, filled once in the constructor. An empty
     * set makes isNotAllowed reject everything.
     */
    public final Set allowedHosts = new HashSet();
    /**
     * Maps URLs to CachedResource entries. The memory store and the evictor both receive this same
     * map.
     */
    public final ConcurrentHashMap cachedStreams = new ConcurrentHashMap();
    public final CacheEvictor evictor;
    public final DiskStore fileStore;
    public final MemoryStore memoryStore;
    public final List streamSources = new LinkedList();

    public final List loadAllowedHosts() {
        // The "skpct" value is a bit mask of ResourceType flags that defaults to HTML|JS = 3. For
        // example, mask 5 allows "html" and "css".
        int configTypes = ConfigProvider.getInt("skpct", (int) (ResourceType.HTML.flag | ResourceType.JS.flag), null, null);
        return ResourceType.fromMask(configTypes);
    }

    public WebCacheManager() {
        File cacheDir = PathUtil.getCacheDir();
        fileStore = new DiskStore(cacheDir);
        memoryStore = new MemoryStore(fileStore, cachedStreams);
        // This order is the lookup order in openStream: disk store before memory store.
        streamSources.add(fileStore);
        streamSources.add(memoryStore);
        evictor = new FileCacheEvictor(cacheDir, cachedStreams);
        allowedHosts.addAll(loadAllowedHosts());
    }

    public Boolean cacheEnabled;
    public Boolean preloadEnabled;

    //Cache 开关是否为开启状态
    public boolean isCacheEnabled() {
        // The switch is read from config once and then cached, so later config changes do not
        // reach this instance.
        if (cacheEnabled != null) {
            return cacheEnabled;
        }
        // Only the value 1 enables the switch; the default 0 leaves it off.
        int enabled = ConfigProvider.getInt("skpce", 0, null, null);
        cacheEnabled = (1 == enabled);
        return cacheEnabled;
    }

    //Preload 开关是否为开启状态
    public boolean isPreloadEnabled() {
        if (preloadEnabled != null) {
            return preloadEnabled;
        }
        int enabled = ConfigProvider.getInt("skppe", 0, null, null);
        preloadEnabled = (1 == enabled);
        return preloadEnabled;
    }

    /**
     * The argument is a URL extension. An empty allow list or an empty extension counts as not
     * allowed.
     */
    public boolean isNotAllowed(String webResource) {
        if (allowedHosts.isEmpty()) {
            return true;
        }
        if (TextUtils.isEmpty(webResource)) {
            return true;
        }
        return !allowedHosts.contains(webResource);
    }

    public void onResourceRequest(AdConfig2 loadParam) {
        if (!loadParam.isPreloadable()) {
            return;
        }
        String url = loadParam.getPreloadUrl();
        //判断Preload开关，Enabled开关，以及是否在支持的列表中来判断是否需要对下载的资源预加载
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isPreloadEnabled()) {
            return;
        }
        if (!isCacheEnabled()) {
            return;
        }
        String type = UrlUtil.getExtension(url);
        if (isNotAllowed(type)) {
            return;
        }
        // URLs that are already tracked or already on disk are skipped, so the same resource is
        // not preloaded twice.
        if(cachedStreams.containsKey(url)){
            return;
        }
        if (fileStore.find(url) != null) {
            return;
        }

        evictor.trim();
        memoryStore.preload(url);
    }

    public Pair openStream(String url) {
        //判断Enabled开关，以及是否在支持的列表中来判断是否需要对下载的资源加载预缓存 ,以及该 URL 的资源是否已经准备好.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!isCacheEnabled()) {
            return null;
        }
        String type = UrlUtil.getExtension(url);
        if (isNotAllowed(type)) {
            return null;
        }
        // A tracked resource is opened directly. Otherwise each source is tried in list order, the
        // first non-null stream wins, and null means no source had the URL.
        CachedResource cachedResource = (CachedResource) cachedStreams.get(url);
        if (cachedResource != null) {
            InputStream content = cachedResource.openStream(url);
            return new Pair(content, UrlUtil.getMimeType(type));
        }
        Iterator iterator = streamSources.iterator();
        while (iterator.hasNext()) {
            StreamSource ss = (StreamSource) iterator.next();
            InputStream content = ss.open(url);
            if (content == null) {
                continue;
            }
            return new Pair(content, UrlUtil.getMimeType(type));
        }

        return null;
    }

    public enum ResourceType {

        HTML(1, "html"),

        JS(1 << 1, "js"),

        CSS(1 << 2, "css"),

        PNG(1 << 3, "png"),

        FONT(1 << 4, "font");

        public final long flag;
        public final String extension;

        ResourceType(long flag, String extension) {
            this.flag = flag;
            this.extension = extension;
        }

        public static ResourceType[] allValues() {
            return new ResourceType[]{HTML, JS, CSS, PNG, FONT};
        }

        /**
         * Collects the extension of each type whose bit is set and ignores bits beyond the five
         * flags. For example, mask 19 gives html, js and font.
         */
        public static List fromMask(int mask) {
            List list = new LinkedList();

            ResourceType[] types = ResourceType.values();
            for (ResourceType type : types) {
                if ((mask & type.flag) != 0) {
                    list.add(type.extension);
                }
            }

            return list;
        }

    }

}
