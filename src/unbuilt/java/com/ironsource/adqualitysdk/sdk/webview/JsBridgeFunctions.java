package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsBridgeFunctions extends JsBridgeBase {
    // Mixed into every character produced by decryptString.
    private static long cipherSeed;
    private static int cipherKey = -1420473262;
    private static char cipherMask;

    public static BridgeHelper createBridgeHelper() {
        return new BridgeHelper();
    }

    public static BridgeCommandHandler createCommandHandler() {
        return new BridgeCommandHandler();
    }

    public static AdCommandDispatcher createCommandDispatcher() {
        return new AdCommandDispatcher();
    }

    public static BridgeState createBridgeState() {
        return new BridgeState();
    }

    // --- Simple Getters (1-2 lines) ---

    public static boolean isSdkEnabled() {
        return SdkManagerHolder.getInstance().isEnabled();
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    public static JSONObject getCachedJson() {
        return SdkManagerHolder.getInstance().getSettings().getJsonBlob();
    }

    public static String getEnvironmentString() {
        return SdkManagerHolder.getInstance().getEnvironment();
    }

    public static JSONObject getStoredJson() {
        return SdkManagerHolder.getInstance().getSettings().getJsonValue();
    }

    public static double getNumericValue() {
        return SdkManagerHolder.getInstance().getNumber();
    }

    public static String getStringSetting() {
        return SdkManagerHolder.getInstance().getSettings().getStringValue();
    }

    public static JSONObject getDeviceJson() {
        CellSpan cell = getSessionConfig();
        return JsonUtils.buildStats(cell.getRowIndex(), cell.getColumnIndex(), cell.getStartTime(), cell.getEndTime());
    }

    public static JSONObject getAppInfoJson() {
        return JsonUtils.copy(SdkManagerHolder.getInstance().getJsonBlob());
    }

    public static long getTimestamp() {
        return getSessionConfig().getStartTime();
    }

    public static boolean isFlagSet() {
        return SdkManagerHolder.getInstance().isFlagSet();
    }

    public static long getUptime() {
        return TimeSource.getUptimeMillis();
    }

    public static Object getContext(BridgeContext context) {
        return context.getAndroidContext();
    }

    public static Object getCallInfo(BridgeContext context) {
        return context.getSession();
    }

    public static String getCallMethod(BridgeContext context) {
        return context.getSession().getMethod();
    }

    public static String getCallId(BridgeContext context) {
        return context.getSession().getKey();
    }

    public static String getCallPayload(BridgeContext context) {
        return context.getSession().getId();
    }

    public static String getCallType(BridgeContext context) {
        return context.getSession().getType();
    }

    public static String getContextName(BridgeContext context) {
        return context.getRequest().getName();
    }

    public static Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public static JSONObject getParamsJson(BridgeContext context) {
        return context.getParamsJson();
    }

    public static Map<String, String> getHeadersMap() {
        return SdkManagerHolder.getInstance().getHeaders();
    }

    public static Object getSettingValue(List<Object> args) {
        String key = JsBridgeBase.getArgumentOf(args, 0, String.class);
        return SdkManagerHolder.getInstance().getSettings().getValue(key);
    }

    // --- Control Flow and Delegates ---

    public static Object dispatchEvent(BridgeContext context, List<Object> args) {
        String event = JsBridgeBase.getArgumentOf(args, 0, String.class);
        JSONObject data = JsBridgeBase.getArgumentOf(args, 1, JSONObject.class);
        context.sendEvent(event, data);
        return null;
    }

    public final Object invokeWithCallback(final BridgeContext context, List<Object> args, final ScriptScope context2) {
        final Dispatcher dispatcher = JsBridgeBase.getArgumentOf(args, 0, Dispatcher.class);
        if (dispatcher != null) {
            context.setResponseListener(new JsResponseListener() {
                @Override
                public JSONObject onResult(String str, JSONObject json) {
                    List<Object> list = Arrays.asList(str, json);
                    return (JSONObject) dispatcher.dispatch(context2, context, list).get();
                }
            });
            return null;
        }
        return null;
    }

    // Decodes an obfuscated string literal.
    private static String decryptString(char key, String border1, String border2, String encoded, int seed) {
        char[] encArr = encoded != null ? encoded.toCharArray() : null;
        char[] b1 = border1 != null ? border1.toCharArray() : null;
        char[] b2 = border2 != null ? border2.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] k1 = b2.clone();
            char[] k2 = b1.clone();
            k1[0] = (char) (key ^ k1[0]);
            k2[2] = (char) (k2[2] + seed);
            char[] output = new char[encArr.length];
            CipherState.index = 0;
            while (CipherState.index < encArr.length) {
                int next1 = (CipherState.index + 2) % 4;
                int next2 = (CipherState.index + 3) % 4;
                char tempVal = (char) (((k1[CipherState.index % 4] * 32718) + k2[next1]) % 65535);
                CipherState.lastValue = tempVal;
                k2[next2] = (char) (((k1[next2] * 32718) + k2[next1]) % 65535);
                k1[next2] = tempVal;
                output[CipherState.index] = (char) (tempVal ^ encArr[CipherState.index] ^ cipherSeed ^ cipherKey ^ cipherMask);
                CipherState.index += 1;
            }
            return new String(output);
        }
    }

    public static Object logMessage(List<Object> args) {
        Logger.log(decryptString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), "\u0000\u0000\u0000\u0000", "", "", TextUtils.indexOf("", "", 0)).intern(), JsBridgeBase.getArgumentOf(args, 0, String.class));
        return null;
    }

    // --- Complex Logic ---

    public final Object dispatchToAdView(List<Object> args) {
        String name = JsBridgeBase.getArgumentOf(args, 0, String.class);
        List<Object> payload = JsBridgeBase.getListArgument(args, 1);
        AdQualityManager adQualityManager = AdViewManager.getInstance().getAdQualityManager();
        if (adQualityManager != null) {
            adQualityManager.sendEventToSessions(name, payload);
        }
        return null;
    }

    public static String getAdTypeName(List<Object> args) {
        int adTypeInt = JsBridgeBase.getArgumentOf(args, 0, Integer.class);
        return ISAdQualityAdType.fromInt(adTypeInt).name().toLowerCase();
    }

    private static CellSpan getSessionConfig() {
        return TouchTracker.getInstance().getLastTouch();
    }
}
