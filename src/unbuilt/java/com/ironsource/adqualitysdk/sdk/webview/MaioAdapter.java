/*
 * Probe for the Maio ads SDK that reports the SDK version, maps decoded class names to Maio
 * classes, and exposes one callback that installs a listener. findClass switches on the name's
 * hash code and then confirms the match with equals against a name decoded from encodedChars by
 * decodeName, so a hash collision alone returns null. The callback from getCallbacks runs through
 * registerListener and setMaioListener to MaioAds.setMaioAdsListener. The static counters
 * averyProfes and ECByDec are advanced modulo 128 along the way and are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends ProbeResult {

    private static int averyProfes = 1;
    private static int ECByDec;
    /**
     * Source for every name decodeName builds; each name is the slice chosen by the caller's start
     * and length.
     */
    private static char[] encodedChars = {};
    /**
     * Multiplied by the character position before the xor, so the same table value decodes
     * differently at each position.
     */
    private static long xorMultiplier = 2529035958020938550L;

    public MaioAdapter(String validKey) {
        super(validKey);
    }

    /**
     * Static entry point used by the callback; the listener reference is passed on as given.
     */
    public static void registerListener(MaioAdsListenerInterface listener) {
        averyProfes = (ECByDec + 53) % 128;

        setMaioListener(listener);

        int next = averyProfes + 67;
        ECByDec = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final String getVersion() {
        averyProfes = (ECByDec + 17) % 128;

        // The version comes straight from the Maio SDK, with no decoding.
        String sdkVersion = MaioAds.getSdkVersion();

        averyProfes = (ECByDec + 79) % 128;
        return sdkVersion;
    }

    @Override
    public final Class findClass(String name) {
        // A null name throws NullPointerException here. Each case compares against one decoded
        // name, and a mismatch returns null without trying other cases.
        switch (name.hashCode()) {
            case -1799290762:
                if (name.equals(decodeName((char) TextUtils.indexOf("", "", 0),
                        -1 - TextUtils.indexOf("", '0', 0, 0),
                        7 - TextUtils.getTrimmedLength("")).intern())) {
                    ECByDec = (averyProfes + 75) % 128;
                    return MaioAds.class;
                }
                return null;
            case -1455130644:
                if (name.equals(decodeName((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 14959),
                        26 - TextUtils.lastIndexOf("", '0'),
                        39 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    averyProfes = (ECByDec + 89) % 128;
                    return AdFullscreenActivity.class;
                }
                return null;
            case -1303622385:
                {
                    char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (name.equals(decodeName(key,
                            155 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            24 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                        averyProfes = (ECByDec + 69) % 128;
                        return MaioAdsListenerInterface.class;
                    }
                    return null;
                }
            case -1069735125:
                if (name.equals(decodeName((char) View.resolveSizeAndState(0, 0, 0),
                        124 - TextUtils.lastIndexOf("", '0', 0),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 15).intern())) {
                    return MaioAdsInstance.class;
                }
                return null;
            case -278703286:
                {
                    char key = (char) (36777 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (name.equals(decodeName(key,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 140,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 15).intern())) {
                        return MaioAdsListener.class;
                    }
                    return null;
                }
            case 357386522:
                if (name.equals(decodeName((char) (51256 - (ViewConfiguration.getTapTimeout() >> 16)),
                        ExpandableListView.getPackedPositionChild(0L) + 68,
                        (ViewConfiguration.getTouchSlop() >> 8) + 19).intern())) {
                    // break leaves the switch for the shared HtmlBasedAdActivity return below; the
                    // last case does the same.
                    break;
                }
                return null;
            // A second accepted name also resolves to AdFullscreenActivity, like the earlier case.
            case 1819361677:
                if (name.equals(decodeName((char) (44464 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                        6 - TextUtils.indexOf("", '0', 0),
                        ExpandableListView.getPackedPositionType(0L) + 20).intern())) {
                    return AdFullscreenActivity.class;
                }
                return null;
            case 1914325723:
                if (name.equals(decodeName((char) TextUtils.indexOf("", ""),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 86,
                        38 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                    ECByDec = (averyProfes + 27) % 128;
                    break;
                }
                return null;
            default:
                return null;
        }

        // Reached only through the two cases that break after a matching name.
        return HtmlBasedAdActivity.class;
    }

    @Override
    public final Map<String, ProbeResult.MethodHandler> getCallbacks() {
        HashMap<String, ProbeResult.MethodHandler> callbackMap = new HashMap<>();

        char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The map holds a single entry keyed by a decoded name; its handler expects a
        // MaioAdsListenerInterface as the first argument and returns null.
        callbackMap.put(decodeName(key,
                179 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 18).intern(), new ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> receivedArgList, CallContext callContext) {

                // An argument of another type fails with ClassCastException before anything is
                // registered.
                registerListener((MaioAdsListenerInterface) receivedArgList.get(0));
                return null;
            }
        });

        averyProfes = (ECByDec + 67) % 128;
        return callbackMap;
    }

    // Xors each table character with its position times the multiplier and with the key
    private static String decodeName(char key, int start, int length) {
        // KeyedXorState holds the loop index statically, so the lock serialises concurrent
        // decodes. For start 5 and length 3, indices 5, 6 and 7 are read and xored with 0,
        // xorMultiplier and 2 * xorMultiplier, each also with key.
        synchronized (KeyedXorState.lock) {
            char[] charArray = new char[length];
            KeyedXorState.index = 0;
            while (true) {
                int position = KeyedXorState.index;
                if (position >= length) {
                    return new String(charArray);
                }
                // The long result is truncated to char, so only the low 16 bits of the product
                // matter.
                charArray[position] = (char) (encodedChars[start + position] ^ position * xorMultiplier ^ key);
                position++;
                KeyedXorState.index = position;
            }
        }
    }

    private static void setMaioListener(MaioAdsListenerInterface listener) {
        ECByDec = (averyProfes + 19) % 128;

        // Hands the listener to the Maio SDK's static setter.
        MaioAds.setMaioAdsListener(listener);

        int next = averyProfes + 105;
        ECByDec = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
