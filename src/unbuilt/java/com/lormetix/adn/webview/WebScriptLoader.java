/*
 * Resolves adapter script names to readable streams and supports WebView pages that use those
 * scripts. Adapter versions come from a comma-separated remote config string. A versioned cache
 * file name is built from each version, and lookups fall back to the bundled loader when the cache
 * has no such file. It also supplies the JavaScript open bridge and its script, checks for the
 * script host, and downloads missing cached scripts. When isDisabled is true, the bridge and
 * script methods return null or false and preloading does nothing.
 */
package com.lormetix.adn.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetix.adn.bridge.JsBridge;
import com.lormetix.adn.remoteconfig.ConfigProvider;
import com.lormetix.adn.resource.PathUtil;
import com.lormetix.adn.resource.UrlUtil;
import com.lormetix.adn.script.BundledScriptLoader;
import com.lormetix.adn.script.ScriptCache;
import com.lormetix.adn.script.ScriptDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebScriptLoader {

    private static final String ADAPTER_PREFIX = "lormetix-";

    /**
     * Null until the first isDisabled call, which fills it from config.
     */
    public volatile Boolean disabled;

    /**
     * Maps adapter name to version string. It is filled only during construction, from remote
     * config.
     */
    public final Map adapterVersions = new ConcurrentHashMap<>();

    /**
     * Maps a URL file name to an adapter name. It holds one fixed entry, which is added even when
     * the loader is disabled.
     */
    public final Map scriptAdapters = new ConcurrentHashMap<>();

    public final ScriptCache scriptCache;
    public final ScriptDownloader scriptDownloader;
    public final BundledScriptLoader bundledLoader;

    public WebScriptLoader() {
        loadAdapterVersions();

        final File cacheRoot = PathUtil.getScriptCacheDir();
        scriptCache = new ScriptCache(cacheRoot);
        scriptDownloader = new ScriptDownloader(cacheRoot);
        bundledLoader = new BundledScriptLoader();
    }

    public abstract static class InstanceHolder {
        /**
         * The holder class initializes on the first getInstance call, so config reads and cache
         * setup wait until then.
         */
        public static final WebScriptLoader instance = new WebScriptLoader();
    }

    public static WebScriptLoader getInstance() {
        return InstanceHolder.instance;
    }

    public final void loadAdapterVersions() {
        final List adapters = getAdapterNames();
        // one comma-separated entry per adapter name
        final String raw = ConfigProvider.getString(
                "odcpaa",
                ",",
                null,
                null
        );
        // An empty value becomes ",". Splitting with limit -1 keeps trailing empty parts, so ","
        // yields two empty entries, which the loop below skips. Example: "p/x_v1.js,p/y_v2.js"
        // maps lormetix-adapter to the first and lormetix-mraid to the second.
        final String safe = TextUtils.isEmpty(raw) ? "," : raw;
        final String[] versions = safe.split(",", -1);

        // Any count mismatch stores no versions. When disabled there are zero names, but the split
        // always gives at least one part, so nothing is stored.
        if (versions.length == adapters.size()) {
            for (int i = 0; i < adapters.size(); i++) {
                final String name = (String) adapters.get(i);
                final String version = versions[i];
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
                    adapterVersions.put(name, version);
                }
            }
        }

        scriptAdapters.put("exitapi.js", "lormetix-adapter");
    }

    public boolean isDisabled() {
        if (disabled == null) {
            // A config value of 0, which is also the default, means disabled.
            disabled = ConfigProvider.getInt(
                    "odcpai",
                    0,
                    null,
                    null
            ) == 0;
        }
        return disabled;
    }

    public List getAdapterNames() {
        if (isDisabled()) {
            return new ArrayList<>();
        }
        return Collections.unmodifiableList(
                Arrays.asList(
                        ADAPTER_PREFIX + "adapter",
                        ADAPTER_PREFIX + "mraid"
                )
        );
    }

    public Pair loadScript(String url) {
        final InputStream stream = openScriptStream(url);
        if (stream == null) {
            return null;
        }
        // Pairs the stream with the JS resource type, or returns null when no stream could be
        // opened.
        return Pair.create(stream, UrlUtil.ResourceType.JS);
    }

    public final InputStream openScriptStream(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // An unknown name leaves version, adapterName and scriptName null, so the cache is skipped
        // and the bundled loader gets a null version.
        final String version = (String) adapterVersions.get(name);
        final String adapterName = extractAdapterName(version);
        final String scriptName = buildScriptName(name, adapterName);

        if (scriptName != null) {
            // Example: version "p/bundle_v2.js" and name "lormetix-adapter" give adapter name "v2"
            // and script name "lormetix-adapter_v2.js".
            final InputStream cached = scriptCache.open(version, scriptName);
            if (cached != null) {
                return cached;
            }
        }

        final InputStream bundled = bundledLoader.open(version, name);
        if (bundled != null) {
            return bundled;
        }

        return null;
    }

    public String readScriptContent(String url) {
        final InputStream stream = openScriptStream(url);
        if (stream == null) {
            return null;
        }
        // Each line gets "\n" appended, so the text ends with a newline. If reading fails,
        // whatever was read before the failure is returned.
        final StringBuilder cache = new StringBuilder();
        try {
            final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8)
            );
            String line;
            while ((line = reader.readLine()) != null) {
                cache.append(line).append("\n");
            }
            reader.close();
            stream.close();
        } catch (Exception ignored) {

        }
        return cache.toString();
    }

    public String getScriptForUrl(String url) {
        if (isDisabled()) {
            return null;
        }
        final String fileName = extractFileName(url);
        return TextUtils.isEmpty(fileName) ? null : (String) scriptAdapters.get(fileName);
    }

    public boolean isScriptHostUrl(String url) {
        if (isDisabled()) {
            return false;
        }
        // Only the host is compared, and a URL without a host gives false.
        return TextUtils.equals(Uri.parse(url).getHost(), "cdn.example");
    }

    public String getBridgeScript() {
        if (isDisabled()) {
            return null;
        }
        // Defines window.lormetixOpen, which ignores target and calls open on the bridge
        // registered under the name from OpenUrlBridge.getBridgeName, doing nothing if that bridge
        // is absent.
        return "\n"
                + "window.lormetixOpen = function(url, target) {\n"
                + "    if (window.__lormetixOpenBridge__) {\n"
                + "         window.__lormetixOpenBridge__.open(url);\n"
                + "    }\n"
                + "};";
    }

    public JsBridge createJsBridge(WebViewClient client, WebView webView) {
        if (isDisabled()) {
            return null;
        }
        return new OpenUrlBridge(client, webView);
    }

    public void preloadAdapterScripts() {
        if (isDisabled()) {
            return;
        }
        // Only versions loaded from config are considered, and a download is started only for
        // script names not already in the cache.
        for (Object entryObj : adapterVersions.entrySet()) {
            final Map.Entry entry = (Map.Entry) entryObj;
            final String fileName = (String) entry.getKey();
            final String version = (String) entry.getValue();
            final String adapterName = extractAdapterName(version);
            final String scriptName = buildScriptName(fileName, adapterName);
            if (scriptName == null) {
                continue;
            }
            if (!scriptCache.contains(scriptName)) {
                scriptDownloader.download(version, scriptName);
            }
        }
    }

    public final String extractFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final int slash = url.lastIndexOf('/');
        // A URL with no slash or ending in a slash gives null. Example: "a/b/" gives null and
        // "a/b.js" gives "b.js".
        if (slash >= 0 && slash < url.length() - 1) {
            return url.substring(slash + 1);
        }
        return null;
    }

    // text after the last '_' of the file name, without its extension
    public final String extractAdapterName(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        final int slash = version.lastIndexOf('/');
        // The version must contain a slash; "x_v1.js" alone gives null.
        if (slash >= 0 && slash < version.length() - 1) {
            final String name = version.substring(slash + 1);
            final int dot = name.lastIndexOf('.');
            // Only the last dot is stripped, and a leading dot is kept. Example:
            // "p/bundle_v3.min.js" becomes "bundle_v3.min" and yields "v3.min".
            final String stripped = dot > 0 ? name.substring(0, dot) : name;
            final int underscore = stripped.lastIndexOf('_');
            if (underscore >= 0 && underscore < stripped.length() - 1) {
                return stripped.substring(underscore + 1);
            }
        }
        return null;
    }

    public final String buildScriptName(String fileName, String adapterName) {
        // Null when either part is missing, which makes callers skip the cache.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(adapterName)) {
            return null;
        }
        // Gives fileName + "_" + adapterName + ".js", e.g. "lormetix-adapter_v2.js".
        return androidx.collection.b_2.a(fileName, "_", adapterName, ".js");
    }
}
