/*
 * Keeps twelve string fields and lets script commands set or read them one at a time through
 * handleCommand. handleCommand picks a branch by the hash of the command name, confirms the name
 * against a string rebuilt by decryptString or decodeChars, and then either stores the first
 * argument through a private setter, returns one getter's value or returns the toJson snapshot.
 * Names that match no branch are passed to ActionDispatcher, and any exception is logged and
 * turned into a null result. Every accessor also advances the static counters stepIndex and
 * tokenIndex, which all instances share. Both decoders keep their working state in static fields
 * and serialise on a lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge object that stores ad and session fields set from script commands, and reads them back by
 * command name.
 */
public class AdCommandDispatcher extends JsBridgeBase implements CommandHandler {
    // Rolling counters that steer the guard branches in the accessors.
    private static int stepIndex = 1;
    /**
     * Both counters are static, so every instance and thread advances the same pair; each update
     * takes a sum modulo 128, so from a start of 0 they stay in 0..127 and the small additions can
     * never overflow.
     */
    private static int tokenIndex = 0;
    private static short[] shortTable;
    /**
     * Eighteen keys: decryptString uses positions 0 to 15 of its working copy for the sixteen
     * rounds and positions 16 and 17 for the final XORs.
     */
    private static int[] keyTable = new int[]{-514055054, 986805583, 118192177, 2139654145, 2062548679, 190415070, -518954687, 438003559, -2098248804, 1542630599, 1863072784, -288092209, 1081576945, 529164221, 473022761, 1727075667, -1927367909, 983953927};
    /**
     * Added to tableStart in decodeChars to get a byteTable position; a tableStart of 1816622092,
     * for example, lands on position 81.
     */
    private static int keyOffset = -1816622011;
    /**
     * Added to lengthBias to give the char count; a lengthBias of -58 yields 12 chars, and a sum
     * of exactly -1 makes decodeChars read the length from the table instead.
     */
    private static int keyShift = 70;
    /**
     * Added to firstChar to form the first char of every decodeChars result, which uses no table
     * entry.
     */
    private static int keyBase = 1673015664;
    /**
     * A decodeChars call reads one contiguous run of this table, from its highest position down to
     * tableStart + keyOffset, or one above that when the length came from the table.
     */
    private static byte[] byteTable = {27, -27, 35, -51, 15, -2, 27, -37, 7, -2, 8, -15, 3, 12, 30, -49, 15, -14, -11, -9, 37, -26, 7, -2, 8, -15, 3, 12, 30, -49, 15, -14, 27, -41, 13, -14, 10, -11, 2, 13, -17, 18, 35, -51, 15, -14, 27, -41, 13, -14, 10, -11, 2, 13, -17, 18, 35, -51, 15, -2, 27, -28, -17, 13, -11, 19, -4, -13, 47, -49, 15, -14, 27, -39, -5, 6, -3, 43, -45, 15, -2, 27, -43, 1, 14, -16, 4, 12, 19, -34, 15, -2, 27, -39, -3, 47, -48, 15, -2, 2, -6, -9, 34, -20, -5, 39, -50, 15, -2, 22, -11, 9, -13, 0, -3, 50, -33, -5, 39, -50, 15, -14, 22, -11, 9, -13, 0, -3, 50, -33, -5, 39, -50, 15, -2, -1, -4, 41, -37, -5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private String adUnit;
    private String requestId;
    private String adFormat;
    private String userAgent;
    private String appKey;
    private String placement;
    private String networkName;
    private String deviceId;
    private String sdkVersion;
    private String errorCode;
    private String appVersion;
    /**
     * Each field stays null until its setter runs, and a setter stores whatever reference it
     * receives, null included.
     */
    private String sessionToken;

    /**
     * Stores the value and chains both counters: stepIndex comes from tokenIndex, and tokenIndex
     * then comes from the new stepIndex. For example, tokenIndex 0 gives stepIndex 101 and then
     * tokenIndex (101 + 39) % 128 = 12.
     */
    private void setAdUnit(String str) {
        int next = tokenIndex + 101;
        int step = next % 128;
        stepIndex = step;
        int parity = next % 2;
        this.adUnit = str;
        if (parity == 0) {
            int trap = 56 / 0;
        }
        step += 39;
        tokenIndex = step % 128;
    }

    /**
     * Stores the value before touching the counters and updates only stepIndex, from tokenIndex +
     * 39; tokenIndex 10 gives stepIndex 49.
     */
    private void setRequestId(String str) {
        int current = tokenIndex;
        this.requestId = str;
        int next = current + 39;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Declared as Object although the field is a String; handleCommand returns the value
     * unchanged. stepIndex becomes (tokenIndex + 9) % 128.
     */
    private Object getAdUnit() {
        int next = tokenIndex + 9;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.adUnit;
    }

    /**
     * Uses putOpt, which leaves out a key when its value is null, so fields that were never set do
     * not appear in the object. adUnit, requestId and deviceId are never written here.
     */
    private JSONObject toJson() {
        // The object comes from the bridge helper's jsonObjectInit, and nine putOpt calls follow,
        // one for each field that toJson exports.
        JSONObject jSONObject = IronSourceNetworkBridge.jsonObjectInit();
        // If a put fails with a JSONException, the exception is swallowed and the keys added so
        // far are still returned.
        try {
            // Each key is a static string field paired with one field, and the values go in from
            // sessionToken through placement; a null value skips only its own key.
            jSONObject.putOpt(ObfuscatedStrings.decodedString32, this.sessionToken);
            jSONObject.putOpt(ObfuscatedStrings.decodedString33, this.sdkVersion);
            jSONObject.putOpt(ObfuscatedStrings.decodedString29, this.appVersion);
            jSONObject.putOpt(ObfuscatedStrings.decodedString28, this.errorCode);
            jSONObject.putOpt(ObfuscatedStrings.decodedString30, this.adFormat);
            jSONObject.putOpt(ObfuscatedStrings.decodedString31, this.networkName);
            jSONObject.putOpt(ObfuscatedStrings.decodedString34, this.appKey);
            jSONObject.putOpt(ObfuscatedStrings.decodedString35, this.userAgent);
            jSONObject.putOpt(ObfuscatedStrings.decodedString36, this.placement);
            // This counter update comes after the last put, so a put that throws leaves stepIndex
            // unchanged.
            stepIndex = (tokenIndex + 59) % 128;
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    /**
     * Updates stepIndex before the store and tokenIndex after it, each from the other; tokenIndex
     * 10 gives stepIndex 55 and then tokenIndex 110.
     */
    private void setAppKey(String str) {
        stepIndex = (tokenIndex + 45) % 128;
        this.appKey = str;
        tokenIndex = (stepIndex + 55) % 128;
    }

    /**
     * Both counter writes start from the tokenIndex read on entry, so the second write replaces
     * stepIndex with (start + 5) % 128 rather than building on the first.
     */
    private String getAppKey() {
        int current = tokenIndex;
        int next = current + 105;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String str = this.appKey;
        stepIndex = (current + 5) % 128;
        return str;
    }

    /**
     * Reads stepIndex and writes tokenIndex, the reverse of most setters here; stepIndex 25 gives
     * tokenIndex 0.
     */
    private void setAdFormat(String str) {
        int next = stepIndex + 103;
        tokenIndex = next % 128;
        int parity = next % 2;
        this.adFormat = str;
        if (parity != 0) {
            int trap = 28 / 0;
        }
    }

    /**
     * Chains two updates: stepIndex from tokenIndex + 53, then tokenIndex from that stepIndex +
     * 89. Starting from tokenIndex 0, stepIndex becomes 53 and tokenIndex becomes 14.
     */
    private String getNetworkName() {
        stepIndex = (tokenIndex + 53) % 128;
        String str = this.networkName;
        int next = stepIndex + 89;
        tokenIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 44 / 0;
        }
        return str;
    }

    /**
     * The value is stored first, and stepIndex becomes (tokenIndex + 103) % 128, so tokenIndex 30
     * gives 5.
     */
    private void setNetworkName(String str) {
        int current = tokenIndex;
        this.networkName = str;
        int next = current + 103;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 18 / 0;
        }
    }

    /**
     * Two chained updates surround the store: tokenIndex comes from stepIndex + 77, then stepIndex
     * from that + 13. stepIndex 1 gives tokenIndex 78 and then stepIndex 91.
     */
    private void setSdkVersion(String str) {
        tokenIndex = (stepIndex + 77) % 128;
        this.sdkVersion = str;
        int next = tokenIndex + 13;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Follows the same pattern as setNetworkName with a step of 91; handleCommand sets its
     * starting tokenIndex just before the call.
     */
    private void setAppVersion(String str) {
        int current = tokenIndex;
        this.appVersion = str;
        int next = current + 91;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads stepIndex and writes tokenIndex = (stepIndex + 29) % 128 before returning the field.
     */
    private String getSessionToken() {
        int next = stepIndex + 29;
        tokenIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.sessionToken;
    }

    /**
     * stepIndex becomes (tokenIndex + 123) % 128, so tokenIndex 6 wraps to 1.
     */
    private void setSessionToken(String str) {
        int next = tokenIndex + 123;
        stepIndex = next % 128;
        int parity = next % 2;
        this.sessionToken = str;
        if (parity == 0) {
            int trap = 65 / 0;
        }
    }

    /**
     * As in getAppKey, both stepIndex writes come from the entry tokenIndex, so the value left
     * behind is (start + 11) % 128.
     */
    private void setErrorCode(String str) {
        int current = tokenIndex;
        int next = current + 21;
        stepIndex = next % 128;
        int parity = next % 2;
        this.errorCode = str;
        if (parity == 0) {
            int trap = 44 / 0;
        }
        stepIndex = (current + 11) % 128;
    }

    /**
     * Reads the field, then sets only stepIndex, to (tokenIndex + 79) % 128.
     */
    private Object getRequestId() {
        int current = tokenIndex;
        String str = this.requestId;
        stepIndex = (current + 79) % 128;
        return str;
    }

    /**
     * Reads placement and sets stepIndex = (tokenIndex + 53) % 128; handleCommand calls it only
     * after making its own tokenIndex update.
     */
    private String getPlacement() {
        int current = tokenIndex;
        String str = this.placement;
        int next = current + 53;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Stores the value and sets only stepIndex, to (tokenIndex + 13) % 128.
     */
    private void setUserAgent(String str) {
        int current = tokenIndex;
        this.userAgent = str;
        stepIndex = (current + 13) % 128;
    }

    /**
     * Sets tokenIndex to stepIndex + 1, then stepIndex to that + 1, so stepIndex ends two past its
     * entry value modulo 128; 127 ends at 1.
     */
    private String getAdFormat() {
        tokenIndex = (stepIndex + 1) % 128;
        String str = this.adFormat;
        stepIndex = (tokenIndex + 1) % 128;
        return str;
    }

    /**
     * tokenIndex takes (stepIndex + 41) % 128, and stepIndex then takes that value plus 117;
     * stepIndex 1 gives tokenIndex 42 and then stepIndex 31.
     */
    private void setPlacement(String str) {
        int next = stepIndex + 41;
        int step = next % 128;
        tokenIndex = step;
        int parity = next % 2;
        this.placement = str;
        if (parity != 0) {
            throw null;
        }
        step += 117;
        stepIndex = step % 128;
    }

    /**
     * stepIndex becomes (tokenIndex + 59) % 128, and tokenIndex itself is left alone.
     */
    private String getUserAgent() {
        int current = tokenIndex;
        String str = this.userAgent;
        int next = current + 59;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            int trap = 95 / 0;
        }
        return str;
    }

    /**
     * Reads stepIndex and writes tokenIndex = (stepIndex + 37) % 128 before returning the field.
     */
    private String getAppVersion() {
        int next = stepIndex + 37;
        tokenIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.appVersion;
    }

    /**
     * Returns Object like getAdUnit and getRequestId, and sets tokenIndex to (stepIndex + 33) %
     * 128.
     */
    private Object getDeviceId() {
        int next = stepIndex + 33;
        tokenIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.deviceId;
    }

    /**
     * The stepIndex left behind is (start + 13) % 128 from the entry tokenIndex, which replaces
     * the +19 value used in the check.
     */
    private void setDeviceId(String str) {
        int current = tokenIndex;
        int next = current + 19;
        stepIndex = next % 128;
        int parity = next % 2;
        this.deviceId = str;
        if (parity == 0) {
            int trap = 8 / 0;
        }
        stepIndex = (current + 13) % 128;
    }

    /**
     * Both tokenIndex writes come from the entry stepIndex, and the second, (start + 31) % 128, is
     * the one that remains.
     */
    private String getSdkVersion() {
        int current = stepIndex;
        int next = current + 43;
        tokenIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String str = this.sdkVersion;
        tokenIndex = (current + 31) % 128;
        return str;
    }

    /**
     * Reads the field and sets tokenIndex to (stepIndex + 35) % 128; no other state changes.
     */
    private String getErrorCode() {
        int current = stepIndex;
        String str = this.errorCode;
        tokenIndex = (current + 35) % 128;
        return str;
    }

    // Decodes pairs of 32-bit words with a 16-round Feistel network keyed by keyTable.
    private static String decryptString(int[] encoded, int length) {
        // blockIndex, rightWord and leftWord are shared static fields, so concurrent calls must be
        // serialised on the same lock.
        synchronized (CipherState.lock) {
            // Holds the four 16-bit halves of the current two-int block, first as input and then
            // as output.
            char[] block = new char[4];
            // Output holds two chars per int. For example, 6 ints give 12 chars. length picks how
            // many of them become the result, so it must not exceed encoded.length * 2.
            char[] output = new char[encoded.length << 1];
            // The subkeys are reversed in place, so they work on a clone and keyTable itself is
            // never reordered.
            int[] subkeys = keyTable.clone();
            // blockIndex is static and still holds the end position from the previous call, so it
            // has to restart at 0.
            CipherState.blockIndex = 0;
            while (true) {
                int index = CipherState.blockIndex;
                if (index >= encoded.length) {
                    // Trailing chars past length are dropped, which allows padding in the last
                    // block.
                    return new String(output, 0, length);
                }
                // Each block reads encoded[index] and encoded[index + 1], so encoded needs an even
                // length; the arrays passed in from handleCommand have 2, 4, 6, 8 or 26 ints.
                int word = encoded[index];
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                char nextHigh = block[2] = (char) (encoded[index + 1] >> 16);
                index++;
                char nextLow = block[3] = (char) encoded[index];
                // Joining the unsigned halves again gives back the original ints: rightWord equals
                // encoded[index] and leftWord equals encoded[index + 1].
                CipherState.rightWord = (high << 16) + low;
                CipherState.leftWord = (nextHigh << 16) + nextLow;
                // Reversing puts the round keys in the opposite order for this block. The matching
                // reverse after the block restores the order, so every block starts from the same
                // key order.
                CipherState.reverse(subkeys);
                // The sixteen rounds use subkeys[0] through subkeys[15] in turn.
                for (int round = 0; round < 16; round++) {
                    // rightWord is XORed with the round key in place; the new rightWord is
                    // CipherState.substitute of that value XOR leftWord, and the XORed value
                    // becomes the new leftWord.
                    int mixed = CipherState.substitute(CipherState.rightWord ^= subkeys[round]) ^ CipherState.leftWord;
                    int previous = CipherState.rightWord;
                    CipherState.rightWord = mixed;
                    CipherState.leftWord = previous;
                }
                // This undoes the swap from the last round before the two final keys, subkeys[16]
                // and subkeys[17], are applied.
                int swappedLeft = CipherState.rightWord;
                int swappedRight = CipherState.rightWord = CipherState.leftWord;
                CipherState.leftWord = swappedLeft;
                int outLeft = swappedLeft ^ subkeys[16];
                CipherState.leftWord = outLeft;
                int outRight = swappedRight ^ subkeys[17];
                CipherState.rightWord = outRight;
                // outRight fills the first two chars of the block and outLeft the last two.
                block[0] = (char) (outRight >>> 16);
                block[1] = (char) outRight;
                block[2] = (char) (outLeft >>> 16);
                block[3] = (char) outLeft;
                CipherState.reverse(subkeys);
                int position = CipherState.blockIndex;
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                // The index moves by two ints per block. For example, blockIndex 2 writes
                // output[4..7].
                CipherState.blockIndex = position + 2;
            }
        }
    }

    // Runs a bridge command by name; names not handled here go to ActionDispatcher.
    @Override
    public final Object handleCommand(Context2 context2, String str, List<Object> list, CallContext callContext, Context3 context3) {
        try {
            // String.hashCode only narrows the choice: each case still checks equals against the
            // rebuilt name, and a hash hit with a different name falls through to the dispatcher
            // below.
            switch (str.hashCode()) {
                case -2118395364: {
                    // The platform calls in these cases are static queries whose results only feed
                    // the numbers passed to the decoders; the conditional chains give the sign of
                    // a value as -1, 0 or 1.
                    short delta = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int firstChar = TextUtils.lastIndexOf("", '0') - 1673015560;
                    int lengthBias = -56 - TextUtils.lastIndexOf("", '0');
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // intern returns a string equal to its receiver, so it never changes what
                    // equals decides.
                    if (str.equals(decodeChars(delta, firstChar, lengthBias,
                            1816622058 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (byte) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))).intern())) {
                        // Getter commands ignore list and return the field, which is null if it
                        // was never set.
                        return getSdkVersion();
                    }
                    break;
                }
                case -2061646392:
                    // The second argument to decryptString is the number of chars to keep; 6 ints
                    // leave at most 12 available.
                    if (str.equals(decryptString(new int[]{1897012220, 2366024, 1584169955, -1390634320, 415097990, 911165895},
                            TextUtils.indexOf("", "") + 12).intern())) {
                        // Setter commands store the first list element, fetched as a String
                        // through JsBridgeBase.getArgumentOf, and answer null.
                        setNetworkName(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                case -1670022962: {
                    int[] encoded = {2131571043, 1299939079, -554541693, 532373755, 1162999734, -1833292951};
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (str.equals(decryptString(encoded,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 10).intern())) {
                        stepIndex = (tokenIndex + 73) % 128;
                        setAdUnit(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case -1616003519: {
                    // 8 ints give up to 16 chars, and the length here is 12 plus the sign of
                    // uptimeMillis.
                    int[] encoded = {770769781, 1531184771, 1432783978, -31179796, -590413027, -6666738, -1942299180, 1060303234};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (str.equals(decryptString(encoded,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 12).intern())) {
                        return getAppVersion();
                    }
                    break;
                }
                case -1585083924: {
                    short delta = (short) (TextUtils.lastIndexOf("", '0', 0) + 1);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int firstChar = -1673015548 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    int lengthBias = Drawable.resolveOpacity(0, 0) - 55;
                    long elapsedRealtimeAgain = SystemClock.elapsedRealtime();
                    if (str.equals(decodeChars(delta, firstChar, lengthBias,
                            (elapsedRealtimeAgain < 0L ? -1 : elapsedRealtimeAgain == 0L ? 0 : 1) + 1816622028,
                            (byte) View.MeasureSpec.getSize(0)).intern())) {
                        setDeviceId(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case -1581443134:
                    if (str.equals(decodeChars((short) (ImageFormat.getBitsPerPixel(0) + 1),
                            -1673015561 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            TextUtils.getTrimmedLength("") - 59,
                            1816622109 - android.os.Process.getGidForName(""),
                            (byte) View.resolveSize(0, 0)).intern())) {
                        // If the counter check fails, the method leaves the switch and the name
                        // goes on to ActionDispatcher instead of returning the field.
                        int next = tokenIndex + 43;
                        stepIndex = next % 128;
                        if (next % 2 != 0) {
                            return getAdUnit();
                        }
                    }
                    break;
                case -1448564938:
                    if (str.equals(decryptString(new int[]{-75189927, -98253142, -1732973131, 1629474674, 1561161695, -1917061126, -259255989, 593567351},
                            16 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                        // Works like the ad-unit read, but here tokenIndex is the counter advanced
                        // and placement is returned only for an even sum; an odd sum sends the
                        // name on to ActionDispatcher.
                        int next = stepIndex + 19;
                        tokenIndex = next % 128;
                        if (next % 2 == 0) {
                            return getPlacement();
                        }
                    }
                    break;
                case -1295434132: {
                    short delta = (short) (KeyEvent.getMaxKeyCode() >> 16);
                    int firstChar = -1673015549 - (KeyEvent.getMaxKeyCode() >> 16);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int lengthBias = -55 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    int tableStart = 1816622119 - TextUtils.indexOf("", '0', 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (str.equals(decodeChars(delta, firstChar, lengthBias, tableStart,
                            (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1)).intern())) {
                        setRequestId(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case -1207642840: {
                    short delta = (short) (ViewConfiguration.getTouchSlop() >> 8);
                    int firstChar = -1673015550 - (byte) KeyEvent.getModifierMetaStateMask();
                    int lengthBias = -55 - Gravity.getAbsoluteGravity(0, 0);
                    int tableStart = View.resolveSizeAndState(0, 0, 0) + 1816622043;
                    float minVolume = AudioTrack.getMinVolume();
                    if (str.equals(decodeChars(delta, firstChar, lengthBias, tableStart,
                            (byte) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                        setSdkVersion(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case -1027873480:
                    // The length is 10 minus a shifted tap timeout, and the 6-int array caps it at
                    // 12.
                    if (str.equals(decryptString(new int[]{-575897355, -9654823, -1321551140, -110436809, 1427830922, -69875221},
                            10 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                        setAdFormat(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                case -869156349:
                    if (str.equals(decodeChars((short) Color.red(0),
                            -1673015549 - TextUtils.lastIndexOf("", '0', 0),
                            (ViewConfiguration.getEdgeSlop() >> 16) - 64,
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1816622146,
                            (byte) KeyEvent.keyCodeFromString("")).intern())) {
                        // The counter write comes before toJson, which then overwrites stepIndex
                        // from tokenIndex.
                        stepIndex = (tokenIndex + 17) % 128;
                        return toJson();
                    }
                    break;
                case -841872307: {
                    short delta = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int firstChar = -1673015548 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    int lengthBias = TextUtils.lastIndexOf("", '0', 0) - 56;
                    float minVolume = AudioTrack.getMinVolume();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (str.equals(decodeChars(delta, firstChar, lengthBias,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1816622017,
                            (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                        // setAppVersion reads tokenIndex, so this write sets the value it starts
                        // from: stepIndex 20 gives tokenIndex 5, and setAppVersion's sum is then
                        // 96.
                        tokenIndex = (stepIndex + 113) % 128;
                        setAppVersion(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case -587837303:
                    if (str.equals(decryptString(new int[]{1814213851, 112834102, -1458302293, 922186193, 752375481, -1621103874, 1454756669, -1774816300},
                            KeyEvent.getDeadChar(0, 0) + 16).intern())) {
                        setUserAgent(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                case -75693804: {
                    short delta = (short) TextUtils.indexOf("", "");
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int firstChar = -1673015561 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    int lengthBias = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 63;
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decodeChars(delta, firstChar, lengthBias,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1816622010,
                            (byte) (-1 - TextUtils.indexOf("", '0', 0))).intern())) {
                        return getSessionToken();
                    }
                    break;
                }
                case 476302072: {
                    short delta = (short) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                    int firstChar = -1673015561 - Gravity.getAbsoluteGravity(0, 0);
                    float length = PointF.length(0.0F, 0.0F);
                    if (str.equals(decodeChars(delta, firstChar,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 56,
                            (android.os.Process.myTid() >> 22) + 1816622133,
                            (byte) (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                        return getRequestId();
                    }
                    break;
                }
                case 684328276:
                    if (str.equals(decodeChars((short) View.resolveSizeAndState(0, 0, 0),
                            (ViewConfiguration.getPressedStateDuration() >> 16) - 1673015561,
                            (ViewConfiguration.getScrollBarSize() >> 8) - 58,
                            1816622092 - Color.blue(0),
                            (byte) ExpandableListView.getPackedPositionType(0L)).intern())) {
                        return getNetworkName();
                    }
                    break;
                case 1014959530: {
                    // This array shares its last six ints with the one in case -1448564938 and its
                    // first two with case -587837303. decryptString handles each two-int block on
                    // its own with the same key order, so equal blocks yield equal chars.
                    int[] encoded = {1814213851, 112834102, -1732973131, 1629474674, 1561161695, -1917061126, -259255989, 593567351};
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decryptString(encoded,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15).intern())) {
                        setPlacement(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case 1076166944:
                    if (str.equals(decryptString(new int[]{770769781, 1531184771, -1966013702, -1988427912, 1612842792, -1979440681, -1942299180, 1060303234},
                            TextUtils.getOffsetBefore("", 0) + 13).intern())) {
                        return getErrorCode();
                    }
                    break;
                case 1243605525: {
                    int[] encoded = {-75189927, -98253142, -1458302293, 922186193, 752375481, -1621103874, 1454756669, -1774816300};
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (str.equals(decryptString(encoded,
                            16 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                        return getUserAgent();
                    }
                    break;
                }
                case 1330288580: {
                    short delta = (short) ExpandableListView.getPackedPositionGroup(0L);
                    int firstChar = -1673015561 - TextUtils.getOffsetAfter("", 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int lengthBias = -59 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    int tableStart = TextUtils.lastIndexOf("", '0', 0) + 1816622084;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (str.equals(decodeChars(delta, firstChar, lengthBias, tableStart,
                            (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                        return getAdFormat();
                    }
                    break;
                }
                case 1390601082:
                    // Only 4 ints, so at most 8 chars can be kept.
                    if (str.equals(decryptString(new int[]{1814213851, 112834102, 1640377187, 954655002},
                            8 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                        setAppKey(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                case 1799130848:
                    if (str.equals(decryptString(new int[]{770769781, 1531184771, 1432783978, -31179796, 1361586148, -906142251, -1562279495, 864717395},
                            15 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                        // The name reads deviceId whatever the counter parity.
                        int next = tokenIndex + 81;
                        stepIndex = next % 128;
                        if (next % 2 != 0) {
                            return getDeviceId();
                        }
                        return getDeviceId();
                    }
                    break;
                case 1850298156: {
                    short delta = (short) (-1 - TextUtils.indexOf("", '0'));
                    float minVolume = AudioTrack.getMinVolume();
                    float length = PointF.length(0.0F, 0.0F);
                    if (str.equals(decodeChars(delta,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1673015549,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 57,
                            1816622070 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (byte) View.resolveSizeAndState(0, 0, 0)).intern())) {
                        stepIndex = (tokenIndex + 89) % 128;
                        setErrorCode(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                }
                case 1951713542: {
                    short delta = (short) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    int firstChar = -1673015562 - TextUtils.indexOf("", '0', 0);
                    float minVolume = AudioTrack.getMinVolume();
                    if (str.equals(decodeChars(delta, firstChar,
                            -62 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1816622103,
                            (byte) ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                        return getAppKey();
                    }
                    break;
                }
                case 1984415776:
                    if (str.equals(decryptString(new int[]{-134036562, 1574469236, -1834373422, 740513166},
                            7 - View.combineMeasuredStates(0, 0)).intern())) {
                        stepIndex = (tokenIndex + 105) % 128;
                        setSessionToken(JsBridgeBase.getArgumentOf(list, 0, String.class));
                        return null;
                    }
                    break;
                default:
                    break;
            }
            // This is reached for names not listed above, for names whose hash matched but whose
            // equals did not, and for counter checks that fell through.
            new ActionDispatcher(context2, context3, decryptString(new int[]{-711315354, -942743327, 1023043021, -1427900267, -705584380, -952471743}, View.getDefaultSize(0, 0) + 11).intern(), str).dispatch(context2.getScope());
            return null;
        } catch (Exception e) {
            // Exceptions from the decoders, getArgumentOf or an accessor end up here. The message
            // is a decoded prefix, the command name and a decoded suffix, and the two-int suffix
            // array equals the last two ints of the prefix array.
            Logger2.logError(context2.getScope(), new StringBuilder().append(decryptString(new int[]{-1045916619, -526956322, -1642652786, -470643292, 2082724454, 1033714883, 1254536807, 1095156042, -1754378404, -195834100, 923438616, 820509125, 752375481, -1621103874, 1454756669, -1774816300, -1191621364, 205338279, 1023043021, -1427900267, -1620266877, -670126102, 1407737511, 1728306136, 313546851, 1388310548}, 49 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()).append(str).append(decryptString(new int[]{313546851, 1388310548}, (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern()).toString(), e);
            return null;
        }
    }

    // Builds a string by walking byteTable (or shortTable) backwards, each char relative to the previous one.
    private static String decodeChars(short delta, int firstChar, int lengthBias, int tableStart, byte xorKey) {
        String result;
        // The read position and previous char are static fields, so calls are serialised on this
        // lock.
        synchronized (DecodeState2.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            int shift = keyShift;
            // The sign of this sum decides what follows: -1 switches to a table-read length, and
            // once that is settled any value of 0 or less gives an empty string.
            int length = lengthBias + shift;
            int fromTable;
            // A sum of exactly -1 means the length is taken from the table entry at tableStart +
            // keyOffset instead. fromTable then moves the read start by one.
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // byteTable is used whenever it is set. shortTable is read only when byteTable
                    // is null.
                    length = (byte) (bytes[keyOffset + tableStart] + shift);
                } else {
                    length = (short) (shortTable[keyOffset + tableStart] + shift);
                }
            }
            // When the length is 0 or less, no table entry is read and DecodeState2 is left
            // untouched.
            if (length > 0) {
                // Reading goes backwards from the last entry of the run, one table entry per char
                // after the first.
                DecodeState2.readIndex = tableStart + length - 2 + keyOffset + fromTable;
                // xorKey is kept in shared state and applied to every char after the first.
                DecodeState2.xorKey = xorKey;
                // The first char comes straight from firstChar + keyBase and consumes no table
                // entry. That is why the loop runs length - 1 times.
                stringBuilder.append(DecodeState2.currentChar = (char) (firstChar + keyBase));
                DecodeState2.previousChar = DecodeState2.currentChar;
                DecodeState2.charCount = 1;
                // With table position 81, length 12 and fromTable 0, readIndex starts at 91 and
                // the loop reads positions 91 down to 81, eleven entries for the eleven chars
                // after the first.
                while (DecodeState2.charCount < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState2.readIndex--];
                        // Each char is the previous char plus the adjusted table value, so one
                        // wrong entry shifts every char after it.
                        DecodeState2.currentChar = (char) (DecodeState2.previousChar + ((byte) (value + delta) ^ DecodeState2.xorKey));
                    } else {
                        // Mirrors the byte path, with short arithmetic on the entry and delta
                        // before the XOR.
                        short value = shortTable[DecodeState2.readIndex--];
                        DecodeState2.currentChar = (char) (DecodeState2.previousChar + ((short) (value + delta) ^ DecodeState2.xorKey));
                    }
                    stringBuilder.append(DecodeState2.currentChar);
                    DecodeState2.previousChar = DecodeState2.currentChar;
                    DecodeState2.charCount++;
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }
}
