/*
 * Holds a JSON payload together with a session id and turns both into one JSON object. The
 * one-argument constructor makes up the session id itself, and the two-argument one takes it as
 * given. toJson puts the payload and the session id under keys built by decode. decode builds each
 * key from a shared character table under a lock, so concurrent calls don't mix their shared
 * state.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseData {


    private String sessionId;
    private JSONObject data;
    private static int counter;
    private static int nextCounter = 1;
    private static char[] charTable = {};
    private static int charOffset = 157;
    private static boolean decodeBytes = true;
    private static boolean decodeChars = true;

    public ResponseData(JSONObject data) {
        // Each payload built this way gets a fresh random UUID string as its session id.
        this(data, UUID.randomUUID().toString());
    }

    public ResponseData(JSONObject data, String sessionId) {
        this.data = data;
        this.sessionId = sessionId;
    }

    public final JSONObject getData() {
        int i = counter + 33;
        nextCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        return this.data;
    }

    public final String getSessionId() {
        int i = counter + 1;
        nextCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        return this.sessionId;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = IronSourceNetworkBridge.jsonObjectInit();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The shift passed to decode is 126 plus the sign of the elapsed CPU time: a positive time
        // gives 127, zero gives 126 and a negative time gives 125.
        json.put(decode(null, (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 126, null, "").intern(), this.data);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Same scheme, using the sign of the scroll friction: a positive friction gives shift 127.
        json.put(decode(null, (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)) + 126, null, "").intern(), this.sessionId);
        int i = counter + 13;
        nextCounter = i % 128;
        if (i % 2 == 0) {
            int ignored = 15 / 0;
        }
        return json;
    }

    /**
     * Reads the chosen source from its last element to its first, moves each code by shift, looks
     * it up in charTable and subtracts charOffset. The byte source adds shift, while the char and
     * int sources subtract it. decodeBytes takes priority over decodeChars, and the int array is
     * used only when both flags are false.
     */
    private static String decode(String chars, int shift, int[] codes, String bytes) {
        try {
            byte[] keyBytes = bytes != null ? bytes.getBytes("") : null;
            char[] keyChars = chars != null ? chars.toCharArray() : null;
            String result;

            // DecodeState's index and length are shared by every call, so the whole conversion has
            // to run under this lock.
            synchronized (DecodeState.lock) {
                char[] table = ResponseData.charTable;
                int offset = ResponseData.charOffset;
                if (ResponseData.decodeBytes) {
                    DecodeState.length = keyBytes.length;
                    char[] cArr = new char[DecodeState.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        // The output is reversed: with a length of 3, output position 0 reads
                        // input index 2 and position 2 reads index 0.
                        cArr[DecodeState.index] = (char) (table[keyBytes[(DecodeState.length - 1) - DecodeState.index] + shift] - offset);
                        DecodeState.index++;
                    }
                    result = new String(cArr);
                } else if (ResponseData.decodeChars) {
                    DecodeState.length = keyChars.length;
                    char[] cArr2 = new char[DecodeState.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        cArr2[DecodeState.index] = (char) (table[keyChars[(DecodeState.length - 1) - DecodeState.index] - shift] - offset);
                        DecodeState.index++;
                    }
                    result = new String(cArr2);
                } else {
                    DecodeState.length = codes.length;
                    char[] cArr3 = new char[DecodeState.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        cArr3[DecodeState.index] = (char) (table[codes[(DecodeState.length - 1) - DecodeState.index] - shift] - offset);
                        DecodeState.index++;
                    }
                    result = new String(cArr3);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, such as a table index out of range, is passed on unchanged without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
