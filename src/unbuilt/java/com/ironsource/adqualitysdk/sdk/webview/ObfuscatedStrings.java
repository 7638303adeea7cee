/*
 * Builds a set of public static strings and one single-element list during class initialization by
 * passing constant inputs through two private decoders. initKeys must run first because both
 * decoders read what it sets: decodeStream folds xorLong, xorInt and xorChar into every output
 * char, and decodeTable slices charTable. Each decoder keeps its loop counter in a shared holder
 * class and holds that holder's lock field while it runs. Every result is interned before it is
 * stored. decodeTable passes any failure to rethrow, which rethrows it unwrapped.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

public final class ObfuscatedStrings {
    /**
     * Read once by the static block, which adds 57 and stores the remainder mod 128 in flowState.
     */
    private static int flowIndex = 1;
    /**
     * Together with xorInt and xorLong, this key is XORed into every char decodeStream emits, and
     * initKeys sets all three.
     */
    private static char xorChar;
    private static int xorInt;
    private static long xorLong;
    /**
     * Source characters that decodeTable copies a slice from; it stays null until initKeys assigns
     * it.
     */
    private static char[] charTable;
    /**
     * Each public string from here down is assigned in the static block from either decodeStream
     * or decodeTable.
     */
    public static String integerBuffer;
    public static String floatBuffer;
    public static String stringBuilderA;
    public static String stringBuilderB;
    public static String cacheBuffer;
    public static String encodedSessionToken;
    public static String themeHash_a9;
    public static String stringBuilderC;
    public static String keyPrefix;
    public static String cacheMapBuffer;
    public static String encodedHeaderHash;
    public static String stringBuilderD;
    public static String versionIdentifier;
    public static String stringBuilderE;
    public static String resourceId;
    public static String resourceId_32cC;
    public static String stringBuilderF;
    public static String compatToken_e1;
    public static String encodedPath;
    public static String referenceKey_b;
    public static String prefsKey_d6;
    public static String connectService_a1;
    public static String streamHelper;
    public static String httpClient;
    public static String tagBytes;
    public static String compatToken_d2;
    public static String contextMap;
    public static String headerConstants;
    public static String encodedNonce;
    public static String stringBuilderG;
    public static String connectService_d4;
    public static String cachedToken;
    public static String streamData;
    public static String prefsKey_c3;
    public static String lruCache;
    public static String accountBuffer;
    public static String sanitizedHeaderId;
    public static String stringBuilderH;
    public static String httpConn;
    public static String stringBuilderI;
    public static String mapHelper;
    public static String prefsKey_b0;
    public static String blobReference;
    public static String connectService_c4;
    public static String stringBuilderK;
    public static String bufferSize;
    public static String buffer_f;
    public static String serverConfig;
    public static String statusText;
    public static String labelText;
    public static String titleText;
    public static String detailText;
    public static String noteText;
    public static String footerText;
    public static String suffixText;
    /**
     * Arrays.asList returns a fixed-size list backed by the array, so add and remove on it throw
     * UnsupportedOperationException.
     */
    public static final List<String> aConstant;
    private static int flowState;

    // All strings are decoded once when the class is loaded.
    static {
        // Must come first: without it charTable is still null and the first decodeTable call would
        // fail in System.arraycopy, making class initialization fail.
        initKeys();
        // The boolean decides whether decodeTable reverses the chars after slicing, expanding and
        // rotating. intern returns the pooled instance, so equal decoded strings share one object.
        integerBuffer = decodeTable("", new int[]{}, true).intern();
        floatBuffer = decodeTable("", new int[]{}, true).intern();
        // decodeStream's seed and final offset are built from platform API calls and constants.
        // The seed is cast to char, so only its low 16 bits reach key char 0.
        stringBuilderA = decodeStream((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 19788), "\0\0\0\0", "",
                "", TextUtils.indexOf("", '0', 0, 0) + 1).intern();
        stringBuilderB = decodeTable("", new int[]{}, false).intern();
        cacheBuffer = decodeTable("", new int[]{}, true).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        // The comparison chain collapses the float to -1, 0 or 1 before the constant is added. The
        // same sign pattern recurs below for longs and floats.
        encodedSessionToken = decodeStream((char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 41096), "\0\0\0\0",
                "", "", ExpandableListView.getPackedPositionChild(0L) + 1).intern();
        themeHash_a9 = decodeTable("", new int[]{}, false).intern();
        stringBuilderC = decodeStream((char) TextUtils.indexOf("", ""), "\0\0\0\0", "",
                "", TextUtils.indexOf("", "", 0, 0)).intern();
        keyPrefix = decodeTable("", new int[]{}, true).intern();
        cacheMapBuffer = decodeTable("\0\0\0\0\0\0\0", new int[]{}, false).intern();
        encodedHeaderHash = decodeTable("", new int[]{}, false).intern();
        stringBuilderD = decodeTable("", new int[]{}, false).intern();
        versionIdentifier = decodeStream((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10522), "\0\0\0\0",
                "", "",
                View.combineMeasuredStates(0, 0) - 855050109).intern();
        stringBuilderE = decodeStream((char) (5020 - KeyEvent.keyCodeFromString("")), "\0\0\0\0", "",
                "", -1451542260 - Color.alpha(0)).intern();
        resourceId = decodeTable("", new int[]{}, false).intern();
        // The seed and offset are precomputed into locals here. decodeStream XORs the seed into
        // key char 0 and adds the offset to state char 2, so both affect every output char.
        char edgeSlopSeed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        resourceId_32cC = decodeStream(edgeSlopSeed, "\0\0\0\0", "", "",
                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 712206996).intern();
        stringBuilderF = decodeStream((char) TextUtils.getOffsetAfter("", 0), "\0\0\0\0", "",
                "", View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        compatToken_e1 = decodeTable("", new int[]{}, false).intern();
        encodedPath = decodeStream((char) (63894 - (ViewConfiguration.getFadingEdgeLength() >> 16)), "\0\0\0\0",
                "", "", Color.blue(0)).intern();
        referenceKey_b = decodeStream((char) Drawable.resolveOpacity(0, 0), "\0\0\0\0", "",
                "",
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 40676526).intern();
        prefsKey_d6 = decodeStream((char) (ExpandableListView.getPackedPositionGroup(0L) + 870), "\0\0\0\0", "",
                "", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern();
        connectService_a1 = decodeTable("", new int[]{}, false).intern();
        streamHelper = decodeStream((char) ExpandableListView.getPackedPositionType(0L), "\0\0\0\0", "",
                "", 364787818 - (ViewConfiguration.getEdgeSlop() >> 16))
                .intern();
        httpClient = decodeTable("", new int[]{}, true).intern();
        char defaultSizeSeed = (char) View.getDefaultSize(0, 0);
        // Only the comparison of this thread time with -1, as -1, 0 or 1, reaches the offset, not
        // the time itself.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        tagBytes = decodeStream(defaultSizeSeed, "\0\0\0\0", "", "",
                -1054471058 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern();
        compatToken_d2 = decodeStream((char) (-1 - TextUtils.indexOf("", '0', 0)), "\0\0\0\0", "",
                "",
                -1156924673 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        char packedChildSeed = (char) (4443 - ExpandableListView.getPackedPositionChild(0L));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        contextMap = decodeStream(packedChildSeed, "\0\0\0\0", "", "",
                1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        headerConstants = decodeStream((char) (8019 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), "\0\0\0\0",
                "", "",
                828552997 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        encodedNonce = decodeTable("", new int[]{}, true).intern();
        // Shifting the thread id right by 22 keeps only its high bits, so most small ids
        // contribute nothing to the offset.
        stringBuilderG = decodeStream((char) (TextUtils.indexOf("", "") + 16640), "\0\0\0\0", "",
                "", 604296129 - (android.os.Process.myTid() >> 22)).intern();
        char scrollBarSeed = (char) (21314 - (ViewConfiguration.getScrollBarSize() >> 8));
        float length = PointF.length(0.0F, 0.0F);
        connectService_d4 = decodeStream(scrollBarSeed, "\0\0\0\0", "", "",
                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 178776874).intern();
        cachedToken = decodeTable("", new int[]{}, true).intern();
        streamData = decodeTable("", new int[]{}, true).intern();
        prefsKey_c3 = decodeTable("", new int[]{}, false).intern();
        lruCache = decodeTable("", new int[]{}, true).intern();
        char indexSeed = (char) (-1 - TextUtils.indexOf("", '0', 0));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        accountBuffer = decodeStream(indexSeed, "\0\0\0\0", "", "",
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern();
        sanitizedHeaderId = decodeStream((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), "\0\0\0\0", "",
                "",
                -680602047 - android.os.Process.getGidForName("")).intern();
        // The minimum volume is reduced to its sign, as the floats above are.
        float minVolume = AudioTrack.getMinVolume();
        stringBuilderH = decodeStream((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 7140), "\0\0\0\0",
                "",
                "",
                (android.os.Process.myPid() >> 22) - 817146262).intern();
        httpConn = decodeTable("", new int[]{}, false).intern();
        stringBuilderI = decodeStream((char) Color.green(0), "\0\0\0\0", "",
                "",
                View.MeasureSpec.makeMeasureSpec(0, 0) - 1723485586).intern();
        mapHelper = decodeTable("", new int[]{}, false)
                .intern();
        prefsKey_b0 = decodeTable("", new int[]{}, true)
                .intern();
        blobReference = decodeTable("", new int[]{}, true).intern();
        connectService_c4 = decodeTable("", new int[]{}, true).intern();
        stringBuilderK = decodeTable("", new int[]{},
                false).intern();
        bufferSize = decodeStream((char) ExpandableListView.getPackedPositionType(0L), "\0\0\0\0", "",
                "",
                ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern();
        buffer_f = decodeTable("", new int[]{}, true).intern();
        // The addition is done in int and the cast keeps only the low 16 bits as the seed.
        serverConfig = decodeStream((char) (Color.rgb(0, 0, 0) + 16792652), "\0\0\0\0", "", "",
                -1 - MotionEvent.axisFromString("")).intern();
        statusText = decodeStream((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 24621), "\0\0\0\0",
                "", "", android.os.Process.getGidForName("") - 1761759737)
                .intern();
        labelText = decodeTable("", new int[]{}, false).intern();
        titleText = decodeTable("", new int[]{},
                false).intern();
        detailText = decodeTable("", new int[]{}, false).intern();
        char sizeSeed = (char) (View.getDefaultSize(0, 0) + 44597);
        float secondScrollFriction = ViewConfiguration.getScrollFriction();
        noteText = decodeStream(sizeSeed, "\0\0\0\0", "", "",
                (secondScrollFriction > 0.0F ? 1 : secondScrollFriction == 0.0F ? 0 : -1) - 1445215294).intern();
        footerText = decodeStream((char) (Color.red(0) + 16279), "\0\0\0\0", "", "",
                1819231374 - TextUtils.indexOf("", '0', 0, 0)).intern();
        suffixText = decodeTable("", new int[]{}, false).intern();
        // The list holds exactly one decoded string.
        aConstant = Arrays.asList(new String[]{decodeTable("", new int[]{}, true)
                .intern()});
        // Worked case: flowIndex is 1, so flowNext is 58 and flowState becomes 58. Because 58 is
        // even, the throw is skipped; had it run, throw null would raise NullPointerException and
        // fail class initialization.
        int flowNext = flowIndex + 57;
        flowState = flowNext % 128;
        if (flowNext % 2 != 0) {
            throw null;
        }
    }

    // Keystream decoder: mixes the key and state chars and XORs the result with the input and the global key values.
    private static String decodeStream(char seed, String state, String key, String data, int offset) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyInput = key != null ? key.toCharArray() : null;
        char[] stateInput = state != null ? state.toCharArray() : null;
        // The loop counter lives in StreamCipherState.position, shared across calls. Holding the
        // lock stops another decoding thread from resetting or advancing it mid-loop.
        synchronized (StreamCipherState.lock) {
            char[] keyChars = keyInput.clone();
            char[] stateChars = stateInput.clone();
            // The seed is XORed into key char 0 and the offset added to state char 2. The compound
            // assignment wraps mod 65536, so large or negative offsets still land in char range.
            keyChars[0] = (char) (seed ^ keyChars[0]);
            stateChars[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            // Reset before each decode because the position is shared and still holds the previous
            // call's final length.
            StreamCipherState.position = 0;
            // keyChars and stateChars act as four-slot rings indexed mod 4. For index 5,
            // keyChars[1] feeds the product, nextIndex is 3 and targetIndex is 0.
            while (true) {
                int index = StreamCipherState.position;
                if (index >= length) {
                    // The loop ends once position reaches the data length, so the result has
                    // exactly one char per data char.
                    return new String(result);
                }
                int nextIndex = (index + 2) % 4;
                int targetIndex = (index + 3) % 4;
                int product = keyChars[index % 4] * 32718;
                char stateValue = stateChars[nextIndex];
                // The keystream char is the key char times 32718 plus the state char, taken mod
                // 65535. For example, key 1 and state 2 give 32718 + 2 = 32720.
                char mixed = (char) ((product + stateValue) % 65535);
                StreamCipherState.lastValue = mixed;
                // The target slot is refreshed in both rings. The state gets the result of a
                // helper called with the old target key char, the multiplier, the state char and
                // the modulus, and the key gets the new keystream char, so later chars depend on
                // earlier ones.
                stateChars[targetIndex] = (char) androidx.compose.foundation.lazy.layout.b_2.a(keyChars[targetIndex], 32718, stateValue, 65535);
                keyChars[targetIndex] = mixed;
                int position = StreamCipherState.position;
                // The output char is the keystream char XORed with the data char and all three
                // global keys. The casts to int and then char keep only the low 16 bits of every
                // term, including xorLong.
                result[position] = (char) (int) (mixed ^ dataChars[position] ^ xorLong ^ xorInt ^ xorChar);
                StreamCipherState.position = position + 1;
            }
        }
    }

    /**
     * Public, so any later call resets charTable and the three keys to these same values before
     * further decoding.
     */
    public static void initKeys() {
        charTable = new char[]{};
        xorLong = 0L;
        xorInt = 0;
        xorChar = '\u1d09';
    }

    // Table decoder: copies a slice of the char table, then optionally applies bit expansion, rotation, reversal and a shift.
    private static String decodeTable(String bits, int[] params, boolean reverse) {
        // Any Throwable, including the checked exception getBytes may throw, is handed to rethrow
        // rather than wrapped.
        try {
            // The bit-expansion loop reads one byte per output char, so when bits is non-null it
            // needs at least count bytes.
            byte[] bitBytes = bits != null ? bits.getBytes("") : null;
            String decoded;
            synchronized (TableDecoderState.lock) {
                // params holds start, count, shift and rotation in that order. start plus count
                // must lie within charTable or arraycopy throws IndexOutOfBoundsException.
                int start = params[0];
                int count = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[count];
                System.arraycopy(table, start, chars, 0, count);
                // Each char becomes twice its value plus its bit, minus the previous expanded
                // char. For example, chars 3 then 5 with bits 1 and 0 give 6 + 1 - 0 = 7, then 10
                // - 7 = 3.
                if (bitBytes != null) {
                    char[] expanded = new char[count];
                    TableDecoderState.position = 0;
                    char previous = '\0';
                    while (true) {
                        int index = TableDecoderState.position;
                        if (index >= count) {
                            break;
                        }
                        if (bitBytes[index] == 1) {
                            expanded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            expanded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = expanded[index];
                        index++;
                        TableDecoderState.position = index;
                    }
                    chars = expanded;
                }
                // Left rotation: chars from index rotation onward move to the front and the first
                // rotation chars go to the end. With count 5 and rotation 2, abcde becomes cdeab,
                // and rotation must not exceed count.
                if (rotation > 0) {
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int rest = count - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // The reversal fills a new array from the end, so cdeab becomes baedc.
                if (reverse) {
                    char[] reversed = new char[count];
                    TableDecoderState.position = 0;
                    while (true) {
                        int index = TableDecoderState.position;
                        if (index >= count) {
                            break;
                        }
                        reversed[index] = chars[count - index - 1];
                        index++;
                        TableDecoderState.position = index;
                    }
                    chars = reversed;
                }
                // Subtracts params[2], the same value as shift, from every char. Char arithmetic
                // wraps, so a char smaller than the shift ends up near 65535.
                if (shift > 0) {
                    TableDecoderState.position = 0;
                    while (true) {
                        int index = TableDecoderState.position;
                        if (index >= count) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        TableDecoderState.position = index;
                    }
                }
                // The String is built while the lock is held, and the lock is released before it
                // is returned.
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable throwable) {
            // Writing throw on rethrow's result tells the compiler this path ends, although
            // rethrow throws before it can return.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable propagates unchanged, checked
     * or not, without the caller declaring it; the RuntimeException return type exists only so
     * callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
