/*
 * Bridges callers to the Ogury ad SDK by name: resolveClass maps a requested class name to one of
 * the SDK classes, getVersion reports the SDK version, and getMethodHandlers exposes two named
 * handlers that attach listeners to interstitial and rewarded ads. Every name that is compared or
 * registered is rebuilt at runtime by decodeChars or decodeString instead of being held as a
 * literal. Most methods also update the shared counters flowCounter and flowState, each kept
 * within 0..127 by mod 128, and the listener methods check a parity after the SDK call has been
 * made.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;
import com.ogury.ad.OguryReward;
import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.ogury.sdk.Ogury;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OguryAdapter extends ProbeResult {
    // Keys mixed into the output of decodeString
    private static int xorInt;
    // Encoded character table read by decodeChars
    private static char[] encodedChars = {};
    // Counters driving the opaque control-flow checks
    private static int flowCounter = 1;
    /**
     * Further key mixed into each output character of decodeString, together with xorInt and
     * xorLong.
     */
    private static char xorChar;
    /**
     * Partner counter to flowCounter; every write reduces it mod 128, so it stays in 0..127.
     */
    private static int flowState;
    /**
     * Multiplier applied to the character index in decodeChars, so each position gets a different
     * mask.
     */
    private static long charKey = 8238053436795745895L;
    /**
     * Long key folded into every keystream character in decodeString.
     */
    private static long xorLong = -8721103573037478756L;

    // Decodes an obfuscated string from the given key arrays and data
    private static String decodeString(char c, String str, String str2, String str3, int i2) {
        // Converts the three inputs to char arrays; the third string gives the data to decode, and
        // its length sets the output length.
        char[] charArray = str3 != null ? str3.toCharArray() : null;
        char[] charArray2 = str2 != null ? str2.toCharArray() : null;
        char[] charArray3 = str != null ? str.toCharArray() : null;
        // The loop uses static fields of CipherState2 as its cursor, so the shared lock keeps
        // concurrent decodes from corrupting each other's index.
        synchronized (CipherState2.lock) {
            // Works on clones so that mixing c and i2 into the key arrays never alters the
            // caller's arrays.
            char[] cArr = (char[]) charArray2.clone();
            char[] cArr2 = (char[]) charArray3.clone();
            cArr[0] = (char) (cArr[0] ^ c);
            cArr2[2] = (char) (cArr2[2] + i2);
            char[] cArr3 = new char[charArray.length];
            CipherState2.index = 0;
            while (CipherState2.index < cArr3.length) {
                int i3 = (CipherState2.index + 2) % 4;
                int i4 = (CipherState2.index + 3) % 4;
                // Builds the keystream from a linear step, multiplying by 32718 and reducing mod
                // 65535, over a rolling four-slot state; slots (index+2)%4 and (index+3)%4 carry
                // it forward.
                char c2 = (char) (((cArr[CipherState2.index % 4] * 32718) + cArr2[i3]) % 65535);
                CipherState2.last = c2;
                cArr2[i4] = (char) (((cArr[i4] * 32718) + cArr2[i3]) % 65535);
                cArr[i4] = c2;
                // Each output character is the data character XORed with the keystream value and
                // the static keys xorLong, xorChar and xorInt.
                cArr3[CipherState2.index] = (char) (charArray[CipherState2.index] ^ ((int) (c2 ^ xorLong) ^ xorChar) ^ xorInt);
                CipherState2.index++;
            }
            return new String(cArr3);
        }
    }

    // Decodes an obfuscated string from a slice of the encoded character table
    private static String decodeChars(char c, int i2, int i3) {
        // CharCipher.index is a static cursor, so decoding is serialized on CharCipher.lock.
        synchronized (CharCipher.lock) {
            char[] cArr = new char[i3];
            for (CharCipher.index = 0; CharCipher.index < i3; CharCipher.index++) {
                // Output position k is c ^ (k * charKey) ^ encodedChars[i2 + k], so i2 selects the
                // slice and i3 its length; for example, i2 = 20 and i3 = 5 read encodedChars[20]
                // through encodedChars[24].
                cArr[CharCipher.index] = (char) (c ^ ((((long) CharCipher.index) * charKey) ^ encodedChars[CharCipher.index + i2]));
            }
            return new String(cArr);
        }
    }

    public static void attachRewardedAdListener(OguryRewardedAd oguryRewardedAd, OguryRewardedAdListener oguryRewardedAdListener) {
        int i2 = flowCounter + 25;
        flowState = i2 % 128;
        int parity = i2 % 2;
        // The listener is attached before the parity check, so the SDK sees it even when the
        // method then throws.
        setRewardedAdListener(oguryRewardedAd, oguryRewardedAdListener);
        if (parity != 0) {
            throw null;
        }
        // The counter is advanced only on the normal path, after the parity check.
        flowCounter = (flowState + 1) % 128;
    }

    private static void setInterstitialAdListener(OguryInterstitialAd oguryInterstitialAd, OguryInterstitialAdListener oguryInterstitialAdListener) {
        int i2 = flowState + 69;
        flowCounter = i2 % 128;
        int parity = i2 % 2;
        // Both public attach methods end up in a direct setListener call on the SDK ad object.
        oguryInterstitialAd.setListener(oguryInterstitialAdListener);
        if (parity == 0) {
            int ignored = 19 / 0;
        }
    }

    public static void attachInterstitialAdListener(OguryInterstitialAd oguryInterstitialAd, OguryInterstitialAdListener oguryInterstitialAdListener) {
        flowState = (flowCounter + 27) % 128;
        // flowState is set before the delegate runs, because setInterstitialAdListener reads it to
        // update flowCounter.
        setInterstitialAdListener(oguryInterstitialAd, oguryInterstitialAdListener);
        int i2 = flowCounter + 101;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    private static void setRewardedAdListener(OguryRewardedAd oguryRewardedAd, OguryRewardedAdListener oguryRewardedAdListener) {
        flowCounter = (flowState + 61) % 128;
        oguryRewardedAd.setListener(oguryRewardedAdListener);
        int i2 = flowState + 49;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final Class resolveClass(String str) {
        // A hash switch narrows the candidates first; each case then confirms with equals against
        // the decoded name, so a different string with the same hash falls through to -1.
        int hashCode = str.hashCode();
        // Starts at 2, so the one case that matches without assigning an index resolves to
        // Ogury.class.
        int index = 2;
        switch (hashCode) {
            case -1704786309: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (str.equals(decodeChars((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36217),
                        ViewConfiguration.getKeyRepeatTimeout() >> 16,
                        ExpandableListView.getPackedPositionType(0L) + 20).intern())) {
                    flowState = (flowCounter + 75) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case -734879533:
                if (str.equals(decodeChars((char) (View.combineMeasuredStates(0, 0) + 30654),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 81, 11 - (android.os.Process.myPid() >> 22)).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 76142724:
                if (str.equals(decodeString((char) (TextUtils.indexOf("", "", 0, 0) + 35043), "", "", "",
                        ExpandableListView.getPackedPositionGroup(0L) + 3275443).intern())) {
                    break;
                }
                index = -1;
                break;
            case 82913255:
                if (str.equals(decodeChars((char) View.MeasureSpec.getMode(0), 39 - Gravity.getAbsoluteGravity(0, 0),
                        TextUtils.getTrimmedLength("") + 27).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 186993737:
                if (str.equals(decodeString((char) (TextUtils.indexOf("", '0', 0) + 1), "", "", "",
                        TextUtils.getOffsetAfter("", 0) - 2130375429).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1169123445: {
                char c = (char) (-16770427 - Color.rgb(0, 0, 0));
                int offset = Color.blue(0) + 66;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(decodeChars(c, offset, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14).intern())) {
                    int i2 = flowState + 85;
                    flowCounter = i2 % 128;
                    if (i2 % 2 == 0) {
                        index = 3;
                        break;
                    }
                    index = 5;
                    break;
                }
                index = -1;
                break;
            }
            case 1789379091:
                if (str.equals(decodeChars((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 20, 19 - KeyEvent.keyCodeFromString("")).intern())) {
                    flowCounter = (flowState + 63) % 128;
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1866202823:
                if (str.equals(decodeString((char) (TextUtils.indexOf("", '0') + 1), "", "", "",
                        2116871463 - Color.rgb(0, 0, 0)).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Maps the index picked above to an SDK class; indices 0 and 1 both resolve to the
        // interstitial activity, and -1 gives null for any name that is not recognised.
        switch (index) {
            case 0:
            case 1:
                return InterstitialActivity.class;
            case 2:
                return Ogury.class;
            case 3:
                return OguryInterstitialAd.class;
            case 4:
                return OguryInterstitialAdListener.class;
            case 5:
                return OguryRewardedAd.class;
            case 6:
                return OguryRewardedAdListener.class;
            case 7:
                return OguryReward.class;
            default:
                return null;
        }
    }

    @Override
    public final String getVersion() {
        flowCounter = (flowState + 97) % 128;
        String sdkVersion;
        // Any Throwable from the SDK version call is turned into a null return instead of being
        // passed on to the caller.
        try {
            sdkVersion = Ogury.getSdkVersion();
        } catch (Throwable e) {
            return null;
        }
        int i2 = flowCounter + 5;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return sdkVersion;
    }

    @Override
    public final Map<String, MethodHandler> getMethodHandlers() {
        // A fresh map is built on every call, so callers never share mutable state through it.
        HashMap<String, MethodHandler> hashMap = new HashMap<>();
        // The key is a decoded name; the decodeChars arguments are offset and length values
        // computed from platform calls.
        hashMap.put(decodeChars((char) (58090 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                92 - TextUtils.indexOf("", "", 0), (ViewConfiguration.getTapTimeout() >> 16) + 25).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Expects the list to hold the ad at position 0 and its listener at position 1;
                // fewer elements or other types fail at list.get or the cast.
                OguryAdapter.attachInterstitialAdListener((OguryInterstitialAd) list.get(0), (OguryInterstitialAdListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeChars((char) (56558 - TextUtils.indexOf("", '0')), (ViewConfiguration.getScrollBarSize() >> 8) + 117,
                21 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Same argument layout as the interstitial handler, but for the rewarded ad and
                // its listener; the handler returns null because attaching a listener has no
                // result.
                OguryAdapter.attachRewardedAdListener((OguryRewardedAd) list.get(0), (OguryRewardedAdListener) list.get(1));
                return null;
            }
        });
        flowState = (flowCounter + 115) % 128;
        return hashMap;
    }

    public OguryAdapter(String str) {
        // The given name goes straight to ProbeResult; this class keeps no per-instance state of
        // its own.
        super(str);
    }
}
