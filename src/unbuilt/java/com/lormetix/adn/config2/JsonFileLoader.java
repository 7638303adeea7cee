/*
 * Loads a JSON object whose file name is the MD5 taken from the end of its url. It reuses the disk
 * copy under baseDir when that copy's hash matches, and otherwise downloads into the same file.
 * Parsed objects go to the subclass's onContentParsed, with the flag true for a verified disk copy
 * and false after a download. Empty or unparsable content deletes the file, so the next load
 * fetches it again. Callbacks come from the background executor or the download listener, so they
 * may not run on the caller's thread.
 */
package com.lormetix.adn.config2;

import android.text.TextUtils;

import com.lormetix.adn.download.DownloadRequest;
import com.lormetix.adn.download.Downloader;
import com.lormetix.adn.hash.Md5Util;
import com.lormetix.adn.net.DownloadError;
import com.lormetix.adn.net.DownloadListener;
import com.lormetix.adn.stats.ClickEvent;
import com.lormetix.adn.stats.EventParams;
import com.lormetix.adn.util.Executors2;
import com.lormetix.adn.util.PathUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonFileLoader {

    public final File baseDir;
    public final String sourceUrl;
    public final boolean keepOnDisk;
    public String expectedHash;
    public File targetFile;

    public JsonFileLoader(File file, String url, boolean fsCache) {
        baseDir = file;
        sourceUrl = url;
        keepOnDisk = fsCache;
    }

    public final void download() {
        // The file name is expectedHash, so the download lands where loadCached looks next time.
        // This relies on loadCached having set expectedHash first.
        DownloadRequest request = new DownloadRequest.Builder()
                .setUrl(sourceUrl)
                .setDirectory(baseDir)
                .setFileName(expectedHash)
                .setAutoRetry(false)
                .setShowNotification(false)
                .build();
        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onComplete(File f, long total) {
                if (f == null) {
                    return;
                }
                String json = PathUtil.readString(f);
                handleContent(f, json, false);
            }

            @Override
            public void onError(DownloadError e) {
                // Download failures are reported with the error's code and produce no
                // onContentParsed call.
                new ClickEvent(1190007).reportError(e.getCode());
                EventParams p2 = new EventParams();
                p2.put("ot", e.getMessage());
                p2.put("rs",  sourceUrl);
            }
        });
    }

    public abstract void onContentParsed(JSONObject data, boolean ram);

    public void loadCached() {
        // Urls that are null or shorter than 40 characters stop here without any callback. For a
        // 60-character url, the hash is characters 28 to 59.
        if (sourceUrl == null) return;
        int len = sourceUrl.length();
        if (len < 40) return;
        // the last 32 characters of the url are the expected MD5 of the file
        expectedHash = sourceUrl.substring(len - 32);
        targetFile = new File(baseDir, expectedHash);
        if (!isInside(baseDir, targetFile)) return;
        if (!targetFile.exists()) {
            download();
            return;
        }
        // Reading and hashing run off the calling thread. A mismatch deletes the stale copy and
        // downloads again, and when keepOnDisk is false a matching copy is left in place without a
        // callback.
        Executors2.background.submit(new Runnable() {
            @Override
            public void run() {
                String json = PathUtil.readString(targetFile);
                String hash = Md5Util.md5(json);
                if (expectedHash.equals(hash)) {
                    if (keepOnDisk) {
                        handleContent(targetFile, json, true);
                    }
                } else {
                    targetFile.delete();
                    download();
                }
            }
        });
    }

    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public final void handleContent(File file, String json, boolean ram) {
        if (TextUtils.isEmpty(json)) {
            file.delete();
            return;
        }
        try {
            onContentParsed(new JSONObject(json), ram);
        } catch (JSONException jse) {
            file.delete();
        }
    }
}
