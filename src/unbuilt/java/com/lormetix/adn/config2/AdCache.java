/*
 * Keeps ad JSON on disk for each format and, in memory, the last loaded version of each ad id. The
 * constructor starts loading a config object that maps an ad type, written as a decimal string, to
 * a url. JsonFileLoader delivers that config from a background task or a download, so config can
 * still be null right after construction, and hasConfigFor then returns false. prepareCache
 * fetches the JSON for one format and writes each entry to its own file under the "_fb" folder.
 * loadAd later reads those files and, when they fail, can fall back to
 * BatchSendEventControllerImpl.loadJson. needsRefresh and recordLoad compare and store versions in
 * memoryCache.
 */
package com.lormetix.adn.config2;

import android.text.TextUtils;

import com.lormetix.adn.addata.NativeAdRewardInfo;
import com.lormetix.adn.addata.NativeAdRewardInfoBuilder;
import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.settings.RemoteConfig;
import com.lormetix.adn.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCache {

    public final File cacheDir;
    /**
     * Maps each format to a map from ad id to the highest version recorded. A format's map is
     * created only by prepareCache and filled only by recordLoad.
     */
    public final Map<AdFormat2, Map<String, Integer>> memoryCache;
    /**
     * Replaced whenever the config loader parses content, and null until then.
     */
    public JSONObject config;

    public AdCache() {
        cacheDir = PathUtil.getConfigDir();
        memoryCache = new HashMap<>(6);
        loadConfig();
    }

    /**
     * Returns an info built from the cached file or, when isCache is false, from loadJson. On
     * failure it returns an info that carries only the id and an error code.
     */
    public NativeAdRewardInfo loadAd(AdFormat2 format, String adId, boolean isCache) {
        int errCode = 0;
        if (hasConfigFor(format)) {
            File adFile = new File(cacheFile(format, true), adId);
            if (!adFile.exists()) {
                errCode = 13;
            } else if (adFile.length() == 0) {
                adFile.delete();
                errCode = 21;
            } else {
                String json = PathUtil.readString(adFile);
                if (TextUtils.isEmpty(json)) {
                    adFile.delete();
                    errCode = 10;
                } else if ('{' == json.charAt(0)) {
                    // Set before parsing, so a JSONException leaves 20 as the disk-stage code.
                    errCode = 20;
                    try {
                        return new NativeAdRewardInfoBuilder().fromJson(new JSONObject(json)).setSource(2).build();
                    } catch (JSONException e) {
                        // falls through to the error result below
                    }
                } else {
                    errCode = 5;
                }
            }
        }
        // The disk-stage code is scaled by 100 so the second stage can add its own code. A missing
        // file (13) followed by empty loadJson text gives 1310. A parse failure (20) followed by
        // text that does not start with '{' gives 2005. A format with no config starts from 0.
        int base = errCode * 100;
        // With isCache the second stage is skipped and the scaled code alone is returned, for
        // example 1300 for a missing file.
        if (isCache) {
            return new NativeAdRewardInfoBuilder().setId(adId).setRequestType(2).setSource(2).setErrorCode(base).build();
        }
        // The second stage uses source and request type 3 instead of 2, so callers can tell which
        // stage produced the result.
        String json = BatchSendEventControllerImpl.loadJson(format, adId, 3);
        if (TextUtils.isEmpty(json)) {
            errCode = base + 10;
        } else if ('{' == json.charAt(0)) {
            try {
                return new NativeAdRewardInfoBuilder().fromJson(new JSONObject(json)).setSource(3).build();
            } catch (JSONException e) {
                errCode = base + 20;
            }
        } else {
            errCode = base + 5;
        }
        return new NativeAdRewardInfoBuilder().setId(adId).setRequestType(3).setSource(3).setErrorCode(errCode).build();
    }

    /**
     * Runs once per format; a second call only logs code 4. The empty map is registered before the
     * config check, so a format prepared while config is empty still gets a map, and needsRefresh
     * sees that map as empty rather than missing.
     */
    public void prepareCache(AdFormat2 format) {
        Map<String, Integer> memo = memoryCache.get(format);
        if (memo != null) {
            ErrorLogger.log(format, 4);
            return;
        }
        memo = new ConcurrentHashMap<>(0);
        memoryCache.put(format, memo);
        if (config == null || config.length() <= 0) {
            return;
        }
        final File dir = cacheFile(format, true);
        String key = String.valueOf(getAdType(format));
        String url = config.optString(key);
        JsonFileLoader l = new JsonFileLoader(dir, url, true) {
            @Override
            public void onContentParsed(JSONObject data, boolean fromCache) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String adId = keys.next();
                    String json = data.optString(adId);
                    File toFile = new File(dir, adId);
                    // Skips ids such as "../x" whose resolved file would fall outside dir.
                    if (!isInside(dir, toFile)) {
                        continue;
                    }
                    if (fromCache && toFile.exists()) {
                        continue;
                    }
                    try {
                        PathUtil.writeString(toFile, json);
                    } catch (Exception e) {
                        // Removes a partly written file so loadAd does not read it later.
                        toFile.delete();
                    }
                }
            }
        };
        l.loadCached();
    }

    public final boolean hasConfigFor(AdFormat2 format) {
        if (config == null || config.length() == 0) {
            return false;
        }
        String key = String.valueOf(getAdType(format));
        String url = config.optString(key);
        return !TextUtils.isEmpty(url);
    }

    /**
     * Returns true when anything is unknown: there are no maps at all, the format's map is empty,
     * or the id was never recorded. Otherwise it returns true only when the versions differ:
     * stored 3 with incoming 3 gives false, and incoming 4 gives true.
     */
    public boolean needsRefresh(AdFormat2 format, NativeAdRewardInfo params) {
        if (memoryCache.size() == 0) {
            ErrorLogger.log(format, 2);
            return true;
        }
        Map<String, Integer> memo = memoryCache.get(format);
        if (memo == null || memo.size() <= 0) {
            ErrorLogger.log(format, 2);
            return true;
        }
        Integer version = memo.get(params.getId());
        if (version == null) {
            return true;
        }
        return params.getVersion() != version;
    }

    /**
     * Keeps only the highest version per id: stored 5 with incoming 4 leaves 5, and incoming 6
     * stores 6. Without an earlier prepareCache for the format, it logs code 3 and records
     * nothing.
     */
    public void recordLoad(AdFormat2 format, NativeAdRewardInfo params) {
        Map<String, Integer> memo = memoryCache.get(format);
        if (memo == null) {
            ErrorLogger.log(format, 3);
            return;
        }
        Integer version = memo.get(params.getId());
        if (version != null && version >= params.getVersion()) {
            return;
        }
        memo.put(params.getId(), params.getVersion());
    }

    public final void loadConfig() {
        String key = "skfbtp";
        String defaultServer = RemoteConfig.getInstance().getString(key, "", "");

        // If the remote url is shorter than 40 characters, the loader does nothing and config
        // stays null.
        JsonFileLoader m = new JsonFileLoader(cacheDir, defaultServer, true) {
            @Override
            public void onContentParsed(JSONObject data, boolean fromCache) {
                config = data;
            }
        };
        m.loadCached();
    }

    public final int getAdType(AdFormat2 format) {
        if (format == null) return 0;
        return format.getFormat().type;
    }

    /**
     * For ad type 3, fallback true gives "3_fb" and false gives "3_ol". A null format uses type 0.
     */
    public final File cacheFile(AdFormat2 format, boolean fallback) {
        String key = getAdType(format) + (fallback ? "_fb" : "_ol");
        return new File(cacheDir, key);
    }

    private static boolean isInside(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "cache2" from matching "cache", and
            // it also excludes dir itself.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
