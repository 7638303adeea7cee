/*
 * Supplies the stat reporter with fixed settings for local event storage, for uploading events,
 * and a listener that ignores every callback. Each getter returns the single instance made when
 * the provider is built, so callers always get the same three objects. Storage uses constant
 * database, table, file and category names at version 1. Upload posts the serialized event array
 * to the stat URL from SdkEnvironment, and reports itself unavailable while AdCacheManager has no
 * current entry.
 */
package com.lormetix.adn.config;

import com.lormetix.adn.ads.AdCacheManager;
import com.lormetix.adn.common.ExpInfoParser;
import com.lormetix.adn.encoding.EncodingUtil;
import com.lormetix.adn.env.SdkEnvironment;
import com.lormetix.adn.http.NetworkRequest;
import com.lormetix.adn.network.AdRequest2;
import com.lormetix.adn.request2.RequestContext;
import com.lormetix.adn.stat.ClickEvent;
import com.lormetix.adn.stat.ReporterConfig;
import com.lormetix.adn.stat.StatSession;

import org.json.JSONArray;

public class EventConfigProvider implements ReporterConfig {

    public final ReporterConfig.StorageConfig databaseConfig = new DatabaseConfig();

    public final ReporterConfig.UploadConfig networkConfig = new NetworkConfig();

    public final ReporterConfig.Listener listener = new NoOpListener();

    @Override
    public ReporterConfig.Listener getListener() {
        return listener;
    }

    @Override
    public ReporterConfig.UploadConfig getNetworkConfig() {
        return networkConfig;
    }

    @Override
    public ReporterConfig.StorageConfig getDatabaseConfig() {
        return databaseConfig;
    }

    public static class DatabaseConfig implements ReporterConfig.StorageConfig {

        @Override
        public String getDatabaseName() {
            return "odc_database";
        }

        @Override
        public String getTableName() {
            return "event";
        }

        @Override
        public String getFileName() {
            return "odc_stat.db";
        }

        @Override
        public String getCategoryName() {
            return "performance";
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }

    public static class NetworkConfig implements ReporterConfig.UploadConfig {

        @Override
        public String getUrlSuffix() {
            return "";
        }

        @Override
        public ExpInfoParser createPayload() {
            return new ExpInfoParser(RequestContext.getInstance().getExpInfo());
        }

        @Override
        public boolean isUnavailable() {
            // True while no current entry exists in the ad cache; at that point the upload side
            // treats the network as unavailable.
            return AdCacheManager.getInstance().getCurrent() == null;
        }

        @Override
        public Object toJsonObject(JSONArray array) {
            // The array is handed back unchanged; toJsonString below is the variant that
            // serializes it.
            return array;
        }

        @Override
        public Object toJsonString(JSONArray array) {
            return array.toString();
        }

        @Override
        public AdRequest2 createRequest(String url, String payload) {
            // The payload string is encoded with EncodingUtil.CHARSET and sent as the body of a
            // POST request.
            return new NetworkRequest(url, AdRequest2.Method.POST, payload.getBytes(EncodingUtil.CHARSET));
        }

        @Override
        public String getBaseUrl() {
            return SdkEnvironment.getStatUrl();
        }
    }

    // Ignores all callbacks.
    public static class NoOpListener implements ReporterConfig.Listener {

        @Override
        public void onEventStarted(ClickEvent event) {

        }

        @Override
        public void onEventFinished(ClickEvent event) {

        }

        @Override
        public void onSessionStarted(StatSession session) {

        }

        @Override
        public void onSessionFinished(StatSession session) {
        }
    }
}
