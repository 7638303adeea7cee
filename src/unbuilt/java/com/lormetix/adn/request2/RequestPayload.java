/*
 * Assembles the JSON request bodies the SDK sends, built as named sections: time stamp,
 * impression, user, device, app, authority, data type and city. RequestOptions decides which
 * sections each payload includes, and each static factory sets those switches and then adds its
 * own keys through params. Device and app details that do not change are computed once when the
 * class loads. buildDeviceInfo then adds the runtime values on each call. toJson turns the
 * collected params into a JSONObject at the end.
 */
package com.lormetix.adn.request2;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormetix.adn.consent.AdCacheManager;
import com.lormetix.adn.consent.IabConsentInfo;
import com.lormetix.adn.feature.SupportChecker;
import com.lormetix.adn.unique.UniqueInfo;
import com.lormetix.adn.config.CityInfoProvider;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.util.AdvertisingIdProvider;
import com.lormetix.adn.util.AndroidIdProvider;
import com.lormetix.adn.util.AppSetIdProvider;
import com.lormetix.adn.util.DeviceInfoUtil;
import com.lormetix.adn.util.LocalStorage;
import com.lormetix.adn.util.NetworkUtil;
import com.lormetix.adn.util.SdkVersion;
import com.lormetix.adn.util.TabletChecker;
import com.lormetix.adn.json.ExpInfoParser;
import com.lormetix.adn.event.ClickEvent;
import com.lormetix.adn.event.ReportEvent;
import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.behavior.BehaviorRecordQueue;
import com.lormetix.adn.managers.localt.LocalTManager;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.core.AppContextProvider;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestPayload {

    /**
     * Both constants are filled by the static block below when the class is first used. Any state
     * they read, such as the app context, must therefore be ready before that first use.
     */
    public static final JSONObject DEFAULT_DEVICE_INFO;
    public static final JSONObject APP_INFO;

    static {
        DEFAULT_DEVICE_INFO = buildBaseDeviceInfo();
        APP_INFO = buildAppInfo();
    }

    /**
     * Switches read by the options constructor. Every section defaults to included, and dataType
     * -1 means no value for "get_data_type". Factories turn off only the sections they do not
     * need.
     */
    public static class RequestOptions {
        public boolean includeCityInfo = true;
        public boolean includeTimeStamp = true;
        public int dataType = -1;
        public boolean includeAuthority = true;
        public boolean includeAppInfo = true;
        public boolean includeDeviceInfo = true;
        public boolean includeUserInfo = true;
        public boolean includeImpInfo = true;
        public boolean includeSupportFeature = true;

        public AdConfig adConfig = null;
        public LormeTixAdFormat adFormat = null;
        public String placementId = null;
        /**
         * Read only by buildDeviceInfo, which adds it as "unique_info" when it is non-null and has
         * at least one entry. Only createUniqueInfo sets it.
         */
        public JSONArray uniqueInfoArray = null;
    }

    public final ExpInfoParser params;

    /**
     * Always fills every section, unlike the options constructor. Device info is built from fresh
     * default options, so "support_feature" is included and "unique_info" never is. The dataType
     * is stored as given even when it is negative.
     */
    public RequestPayload(AdConfig adConfig, LormeTixAdFormat placementType, String placementId, int dataType) {
        params = new ExpInfoParser();
        params.put("req_time_stamp", RemoteConfig.getInstance().currentTimeMillis());

        params.put("imp_info", buildImpInfo(adConfig, placementType, placementId));

        params.put("user_info", buildUserInfo());

        RequestOptions requestOptions = new RequestOptions();
        params.put("device_info", buildDeviceInfo(requestOptions));

        params.put("app_info", APP_INFO);

        params.put("authority_info", buildAuthorityInfo());

        params.put("get_data_type", dataType);

        params.put("city_info", CityInfoProvider.getInstance().getCityInfo());
    }

    /**
     * Starts from DEFAULT_DEVICE_INFO and adds values that can change between requests, such as
     * network, battery, orientation and screen state. Orientation is sent as 1 when the device
     * state reports "p" and as 2 for anything else, including null. "support_feature" is 1 or 0
     * when options.includeSupportFeature is set, and null when it is not. The battery level and
     * charging flag both come from a single getBatteryInfo call.
     */
    @NonNull
    public static JSONObject buildDeviceInfo(@NonNull RequestOptions options) {

        ExpInfoParser deviceInfoParams = new ExpInfoParser(DEFAULT_DEVICE_INFO);

        Pair<Integer, Boolean> battPair = DeviceInfoUtil
                .getBatteryInfo();
        deviceInfoParams.put("connection_type", AppContextProvider.getInstance().getDeviceState().getNetworkInfo().getConnectionType())
                .put("cell_network_type", NetworkUtil.getCellNetworkType())
                .put("carrier", AppContextProvider
                        .getInstance().getDeviceState().getCarrier())

                .put("memory_size_bytes", DeviceInfoUtil.getMemorySize())
                .put("orientation", TextUtils
                        .equals(
                                "p", AppContextProvider
                                        .getInstance().getDeviceState().getOrientation()
                        ) ? 1 : 2)
                .put("is_airplane_mode", DeviceInfoUtil.isAirplaneMode())
                .put("battery_remaining_pct", battPair.first)
                .put("is_dark_mode", DeviceInfoUtil.isDarkMode())
                .put("font_size", DeviceInfoUtil.getFontSize())
                .put("is_charging", battPair.second)
                .put("is_screen_off", DeviceInfoUtil.isScreenOff())
                .put(
                        "support_feature",
                        options.includeSupportFeature
                                ? SupportChecker.isSupported() ? 1 : 0
                                : null
                )
                .put("is_low_power_mode", DeviceInfoUtil.isLowPowerMode())
                .put("screen_bright", DeviceInfoUtil.getScreenBrightness())
                .put(
                        "app_running_time", AppContextProvider
                                .getInstance().getAppInfo().getRunningTime()
                )
        ;

        // "local_t" is added only when the manager returns a non-empty value, so a null or empty
        // string adds no key at all.
        String localT = LocalTManager.getInstance().getLocalT();
        if (!TextUtils.isEmpty(localT)) {
            deviceInfoParams.put("local_t", localT);
        }

        // Both the null check and the length check are needed: createUniqueInfo leaves this null
        // when no usable entries were found.
        JSONArray uniqueInfoArray = options.uniqueInfoArray;
        if (uniqueInfoArray != null && uniqueInfoArray.length() > 0) {
            deviceInfoParams.put("unique_info", options.uniqueInfoArray);
        }

        return deviceInfoParams.build();
    }

    /**
     * Returns null when the placement type is missing or the placement ID is null or empty. In
     * that case the caller stores null under "imp_info".
     */
    @Nullable
    public static JSONObject buildImpInfo(
            @Nullable AdConfig adConfig, @Nullable LormeTixAdFormat placementType, @Nullable String placementId
    ) {
        if (placementType == null || TextUtils.isEmpty(placementId)) {
            return null;
        }

        // The ad count is read per placement from remote config under "adco". It falls back to 1
        // when no value is configured.
        int adCount = RemoteConfig.getInstance().getPlacementValue(
                "adco", placementId, placementType, 1
        );

        ExpInfoParser impInfoParams = new ExpInfoParser();

        impInfoParams.put("placement_id", placementId)
                .put("ad_count", adCount)
                .put("placement_type", placementType.type);

        if (adConfig != null) {

            // The extra map is serialized as a JSON string only when it has entries. A null or
            // empty map leaves "dev_ext_info" null.
            String devExtInfo = null;
            Map<String, String> extra = adConfig.extra;
            if (extra != null && !extra.isEmpty()) {
                devExtInfo = new JSONObject(adConfig.extra).toString();
            }

            impInfoParams.put("token", adConfig.token)
                    .put("dev_ext_info", devExtInfo)
                    .put("display_manager", adConfig.mediationSource)
                    .put("mediation_adunit_id", adConfig.mediationAdUnitId)
                    .put("mediation_trace_id", adConfig.mediationTraceId)
                    .put("valsanor", adConfig.valsaNor);
        }

        return impInfoParams.build();
    }

    /**
     * Keeps every section, with default options.
     */
    @NonNull
    public static RequestPayload createDefault() {
        return new RequestPayload(new RequestOptions());
    }

    /**
     * Drops only the time stamp and user identifiers. Device, app, authority, impression and city
     * sections all stay.
     */
    @NonNull
    public static RequestPayload createMinimal() {
        RequestOptions options = new RequestOptions();

        options.includeTimeStamp = false;
        options.includeUserInfo = false;

        return new RequestPayload(options);
    }

    /**
     * Whether device info is included depends on the consent cache at the time of the call. User
     * info, city, time stamp and the support-feature flag are always dropped here.
     */
    @NonNull
    public static RequestPayload createNoUserInfo() {
        RequestOptions options = new RequestOptions();

        options.includeTimeStamp = false;
        options.includeUserInfo = false;
        options.includeCityInfo = false;

        options.includeSupportFeature = false;

        options.includeDeviceInfo = AdCacheManager.getInstance().isDeviceInfoAllowed();

        return new RequestPayload(options);
    }

    @NonNull
    public static RequestPayload createFull() {
        return new RequestPayload(new RequestOptions());
    }

    /**
     * Keeps the app and impression sections and the time stamp, then adds a single click event.
     * "events" holds the array as a JSON string, not as a nested array.
     */
    @NonNull
    public static RequestPayload createReport() {
        RequestOptions options = new RequestOptions();
        options.includeCityInfo = false;
        options.includeUserInfo = false;
        options.includeDeviceInfo = false;

        options.includeAuthority = false;

        RequestPayload requestPayload = new RequestPayload(options);

        ReportEvent reportEvent =
                new ClickEvent(
                        6001402,
                        RemoteConfig.getInstance().currentTimeMillis()
                );

        JSONArray eventTrackingArray = new JSONArray();
        eventTrackingArray.put(reportEvent.toJson());
        requestPayload.params.put("events", eventTrackingArray.toString());
        requestPayload.params.put("report_stage", 1);

        return requestPayload;
    }

    /**
     * Builds the device info with a "unique_info" array of type/ID pairs. The impression,
     * authority, city and time stamp sections are left out.
     */
    @NonNull
    public static RequestPayload createUniqueInfo(@Nullable List<UniqueInfo> uniqueInfoList) {
        RequestOptions options = new RequestOptions();

        options.includeTimeStamp = false;
        options.includeAuthority = false;
        options.includeCityInfo = false;
        options.includeImpInfo = false;
        options.includeSupportFeature = false;

        if (uniqueInfoList != null && !uniqueInfoList.isEmpty()) {
            // Any exception while building the array is swallowed, so uniqueInfoArray stays null
            // and the payload is sent without "unique_info". A null or empty list takes the same
            // path.
            try {
                JSONArray jsonArray = new JSONArray();
                for (UniqueInfo uniqueInfo : uniqueInfoList) {
                    // Null entries are skipped. If every entry is null, the array stays empty and
                    // is not attached.
                    if (uniqueInfo == null) {
                        continue;
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("unique_type", uniqueInfo.type);
                    jsonObject.put("unique_id", uniqueInfo.id);
                    jsonArray.put(jsonObject);
                }

                if (jsonArray.length() > 0) {
                    options.uniqueInfoArray = jsonArray;
                }

            } catch (Exception ignored) {
            }
        }

        return new RequestPayload(options);
    }

    /**
     * Starts from createWithParam, so every section is present, then adds the current session ID
     * next to the caller's key.
     */
    @NonNull
    public static RequestPayload createWithSession(
            @Nullable String key, @Nullable Object value
    ) {
        RequestPayload requestPayload = createWithParam(key, value);
        requestPayload.params.put(
                "session_id", AppContextProvider.getInstance().getAppInfo().getSessionId()
        );

        return requestPayload;
    }

    /**
     * The request shape depends on the token. With no config or an empty token, the all-sections
     * constructor is used with data type 1, plus the queued user actions. With a token, a slimmer
     * request without app or device info is sent with data type 4.
     */
    @NonNull
    public static RequestPayload createImpRequest(
            @Nullable AdConfig adConfig, @Nullable LormeTixAdFormat placementType, @Nullable String placementId
    ) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.token)) {
            return new RequestPayload(adConfig, placementType, placementId,
                                      1
            ).addParam(
                    "user_action_batch", BehaviorRecordQueue.getInstance().toJson());
        }

        // Only this token path passes the config, format and placement through options, so
        // impression info is built from them here.
        RequestOptions options = new RequestOptions();
        options.includeAppInfo = false;
        options.includeDeviceInfo = false;
        options.dataType = 4;
        options.adConfig = adConfig;
        options.adFormat = placementType;
        options.placementId = placementId;

        return new RequestPayload(options);
    }

    /**
     * Every section except city, plus the current contents of the behavior record queue as
     * "user_action_batch".
     */
    @NonNull
    public static RequestPayload createUserActionBatch() {
        RequestOptions options = new RequestOptions();
        options.includeCityInfo = false;

        return new RequestPayload(options).addParam(
                "user_action_batch", BehaviorRecordQueue.getInstance().toJson());
    }

    /**
     * All default sections plus the caller's object, stored as given even when it is null.
     */
    @NonNull
    public static RequestPayload createOmniChannel(@Nullable JSONObject omniChannelCompInfo) {
        RequestOptions options = new RequestOptions();

        RequestPayload requestPayload = new RequestPayload(options);
        requestPayload.params.put("omni_channel_comp_info", omniChannelCompInfo);

        return requestPayload;
    }

    /**
     * All default sections plus the installations string.
     */
    @NonNull
    public static RequestPayload createInstallations(@Nullable String installationsInfo) {
        RequestOptions options = new RequestOptions();

        RequestPayload requestPayload = new RequestPayload(options);
        requestPayload.params.put("installations_info", installationsInfo);

        return requestPayload;
    }

    /**
     * The shared base for single-value requests: default options, then one extra key.
     * createWithSession builds on it.
     */
    @NonNull
    public static RequestPayload createWithParam(@Nullable String key, @Nullable Object value) {
        RequestOptions options = new RequestOptions();

        RequestPayload requestPayload = new RequestPayload(options);
        requestPayload.params.put(key, value);

        return requestPayload;
    }

    /**
     * Omits the app, device and user sections. The price is stored under "score" as given,
     * together with the config's trace and cid values.
     */
    @NonNull
    public static RequestPayload createScore(@NonNull AdConfig2 adConfig, @Nullable Object price) {
        RequestOptions options = new RequestOptions();
        options.includeAppInfo = false;
        options.includeDeviceInfo = false;
        options.includeUserInfo = false;

        RequestPayload payload = new RequestPayload(options);
        payload.params.put("score", price)
                .put("trace_id", adConfig.getTraceId())
                .put("cid", adConfig.getCid());

        return payload;
    }

    /**
     * Keeps every default section and adds the feedback feeling and reasons with the config's
     * trace, cid and tid values.
     */
    @NonNull
    public static RequestPayload createFeedback(
            @NonNull AdConfig2 adConfig,
            @Nullable String feeling, @Nullable JSONArray reasons
    ) {
        RequestOptions options = new RequestOptions();

        RequestPayload payload = new RequestPayload(options);
        payload.params.put("feeling", feeling)
                .put("reasons", reasons)
                .put("trace_id", adConfig.getTraceId())
                .put("cid", adConfig.getCid())
                .put("tid", adConfig.getTid());

        return payload;
    }

    /**
     * Returns this so calls can be chained after a factory, as createImpRequest and
     * createUserActionBatch do.
     */
    @NonNull
    public final RequestPayload addParam(@Nullable String key, @Nullable Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Each section is built only when its switch is on. Otherwise null is passed for that key.
     * Build order follows the keys below, so providers are queried only for the sections in use.
     */
    public RequestPayload(@NonNull RequestOptions options) {
        params = new ExpInfoParser();

        params.put(
                "req_time_stamp",
                options.includeTimeStamp
                        ? RemoteConfig.getInstance().currentTimeMillis()
                        : null
        );

        params.put(
                "imp_info",
                options.includeImpInfo
                        ? buildImpInfo(
                        options.adConfig, options.adFormat, options.placementId
                )
                        : null
        );

        params.put(
                "user_info",
                options.includeUserInfo
                        ? buildUserInfo()
                        : null
        );

        params.put(
                "device_info",
                options.includeDeviceInfo
                        ? buildDeviceInfo(options)
                        : null
        );

        params.put(
                "app_info",
                options.includeAppInfo
                        ? APP_INFO
                        : null
        );

        params.put(
                "authority_info",
                options.includeAuthority
                        ? buildAuthorityInfo()
                        : null
        );

        // Any negative dataType, including the default -1, is sent as null. Zero and positive
        // values are sent as they are.
        params.put(
                "get_data_type",
                options.dataType < 0
                        ? null
                        : options.dataType
        );

        params.put(
                "city_info",
                options.includeCityInfo
                        ? CityInfoProvider.getInstance().getCityInfo()
                        : null
        );
    }

    /**
     * Called once by the static block, so the APP_INFO in every payload reflects the app details
     * at class-load time.
     */
    @NonNull
    public static JSONObject buildAppInfo() {
        return new ExpInfoParser()
                .put("app_id",
                   AppContextProvider.getInstance().getAppInfo().getAppId()
                )
                .put("app_name",
                   AppContextProvider.getInstance().getAppInfo().getAppName()
                )
                .put("bundle_name",
                   AppContextProvider.getInstance().getAppInfo().getBundleName()
                )
                .put("app_version",
                   AppContextProvider.getInstance().getAppInfo().getAppVersion()
                )
                .put("sdk_version", SdkVersion.getVersion())
                .put("target_sdk_version",
                   AppContextProvider.getInstance().getAppInfo().getTargetSdkVersion()
                )
                .build();
    }

    /**
     * Collects the consent strings and manual configuration on every call, so each payload
     * reflects the consent state at that moment.
     */
    @NonNull
    public static JSONObject buildAuthorityInfo() {
        ExpInfoParser paramBuilder = new ExpInfoParser();

        IabConsentInfo iabConsentInfo = IabConsentInfo.getInstance();
        paramBuilder.put("iabtcf_tcstr", iabConsentInfo.getTcString());
        paramBuilder.put("gpp_str", iabConsentInfo.getGppString());
        paramBuilder.put(
                "manual_config",
                AdCacheManager.getInstance()
                        .getManualConfig()
        );

        // "iabtcf_gdpr_applies" is sent only when it is positive. A value of 0 or a negative value
        // such as -1 becomes null.
        int gdprApplies = iabConsentInfo.getGdprApplies();
        paramBuilder.put(
                "iabtcf_gdpr_applies",
                gdprApplies > 0
                        ? gdprApplies
                        : null
        );

        return paramBuilder.build();
    }

    /**
     * Holds device values that stay fixed for the process lifetime and is computed once into
     * DEFAULT_DEVICE_INFO. "os_type" is always 2 and "is_support_h265" is always false.
     */
    @NonNull
    public static JSONObject buildBaseDeviceInfo() {
        Pair<Integer, Integer> widthHeightPxPair = DeviceInfoUtil.getScreenSize();

        int widthPx = widthHeightPxPair.first;
        int heightPx = widthHeightPxPair.second;
        // A square screen counts as not horizontal, so its sides stay as measured.
        boolean horizontal = widthPx > heightPx;
        // Width is reported as the shorter side, height as the longer one.
        int screenWidthPx = horizontal ? heightPx : widthPx;
        int screenHeightPx = horizontal ? widthPx : heightPx;

        // The boot time is computed only when no stored value exists, which is marked by a
        // negative value. It is wall-clock time minus time since boot: at 1,000,000 ms with
        // 400,000 ms elapsed, the result is 600,000. Once stored, later calls reuse it.
        long timeStampAtBootUpTimeStamp = LocalStorage.getLong("boott", -1L);
        if (timeStampAtBootUpTimeStamp < 0) {
            timeStampAtBootUpTimeStamp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            LocalStorage.putLong("boott", timeStampAtBootUpTimeStamp);
        }

        return new ExpInfoParser()
                .put("user_agent", WebSettings.getDefaultUserAgent(AppContextProvider.getInstance().getContext()))
                .put("manufacturer", Build.MANUFACTURER)
                .put("brand", Build.BRAND)
                .put("region_code", Locale.getDefault().getCountry())
                .put("language", Locale.getDefault().getLanguage())
                .put("time_zone", TimeZone.getDefault().getID())
                .put("utc_raw_offset", getUtcOffsetSeconds(TimeZone.getDefault()))
                .put("os_type", 2)
                .put("os_version", Build.VERSION.RELEASE)
                .put("device_type", TabletChecker.isTablet() ? 2 : 1)
                .put("android_api_level", Build.VERSION.SDK_INT)
                .put("model", Build.MODEL)
                .put("build_fingerprint", Build.FINGERPRINT)
                .put("build_product", Build.PRODUCT)
                .put("update_time", Build.TIME)
                .put("screen_width", screenWidthPx)
                .put("screen_height", screenHeightPx)
                .put("is_support_h265", false)
                .put("remain_disk_size", DeviceInfoUtil.getRemainDiskSize())
                .put("disk_size_bytes", DeviceInfoUtil.getDiskSize())
                .put("dpi", AppContextProvider.getInstance().getDeviceState().getDpi())
                .put("scale", AppContextProvider.getInstance().getDeviceState().getScale())
                .put("kernel_version", System.getProperty("os.version"))
                .put("cpu_num", Runtime.getRuntime().availableProcessors())
                .put("rom_version", Build.DISPLAY)
                .put("app_open_cnt", AppContextProvider.getInstance().getAppInfo().getOpenCount())
                .put("boot_time", timeStampAtBootUpTimeStamp)
                .put("boot_id", AppContextProvider.getInstance().getDeviceState().getBootId())
                .build();
    }

    @NonNull
    public static JSONObject buildUserInfo() {
        return new ExpInfoParser()
                .put("gaid", AdvertisingIdProvider.getId())
                .put("app_set_id", AppSetIdProvider.getId())
                .put("android_id", AndroidIdProvider.getId())
                .build();
    }

    /**
     * getRawOffset gives the standard offset in milliseconds, without daylight saving time.
     * Integer division turns it into seconds: UTC+5:30 is 19,800,000 ms, giving 19800, and UTC−5
     * gives −18000.
     */
    public static int getUtcOffsetSeconds(@NonNull TimeZone timeZone) {
        return timeZone.getRawOffset() / 1000;
    }

    /**
     * Builds a new JSONObject from params on each call, so keys added with addParam before this
     * call are included.
     */
    @NonNull
    public JSONObject toJson() {
        JSONObject jsonObject = params.build();
        jsonObject.toString();

        return jsonObject;
    }
}
