/*
 * Reads five settings (app key, host, path, version and a secure flag) from a JSON object whose
 * key names are decoded at run time by a four-slot stream cipher. A null object leaves every
 * string null and secure false. The decoder serializes on CipherState2.lock and writes its
 * progress into CipherState2's shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class ServerSettings {

    private static int sMaskInt;
    private static char sMaskChar = '\ucc36';
    private static long sMaskLong;

    private String  appKey;
    private String  host;
    private String  path;
    private String version;
    private boolean secure;

    public ServerSettings(JSONObject jo) {
        if (jo != null) {
            this.appKey = jo.optString(decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), "\0\0\0\0",
                    "", "",
                    32256667 - Color.argb(0, 0, 0, 0)).intern());
            this.host = jo.optString(decodeString((char) (14421 - TextUtils.indexOf("", "")), "\0\0\0\0",
                    "", "",
                    ImageFormat.getBitsPerPixel(0) + 1).intern());
            float minVolume = AudioTrack.getMinVolume();
            this.path = jo.optString(decodeString((char) (43112 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), "\0\0\0\0",
                    "", "",
                    ExpandableListView.getPackedPositionChild(0L) + 300923386).intern());
            this.version = jo.optString(decodeString((char) Color.argb(0, 0, 0, 0), "\0\0\0\0", "",
                    "", Color.alpha(0) + 696526068).intern());
            // optBoolean gives false for an absent key or for a value that is neither a boolean
            // nor a "true" or "false" string.
            this.secure = jo.optBoolean(decodeString((char) Color.alpha(0), "\0\0\0\0", "",
                    "", Color.red(0)).intern());
        }
    }

    public final String getHost() {
        return host;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getVersion() {
        return version;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isSecure() {
        return secure;
    }

    /** Decodes an obfuscated string constant with a rolling four-char state. */
    private static String decodeString(char key, String state, String mix, String data, int offset) {
        char[] in = data != null ? data.toCharArray() : null;
        char[] mixChars = mix != null ? mix.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        synchronized (CipherState2.lock) {
            // The mix and state arrays are cloned so the caller's arrays are never altered; before
            // the loop the key is folded into mix slot 0 and the offset is added to state slot 2.
            char[] chars1 = mixChars.clone();
            char[] chars2 = stateChars.clone();
            chars1[0] = (char) (key ^ chars1[0]);
            chars2[2] += (char) offset;
            int length = in.length;
            char[] res = new char[length];
            CipherState2.index = 0;
            while (CipherState2.index < length) {
                int current = CipherState2.index;
                // Slots rotate modulo 4: for index 0 the next slot is 2 and the target is 3, and
                // for index 1 they are 3 and 0.
                int next = (current + 2) % 4;
                int target = (current + 3) % 4;
                // The int product cannot overflow: 65535*32718 = 2,144,174,130, and adding a char
                // of at most 65535 gives 2,144,239,665, below Integer.MAX_VALUE of 2,147,483,647.
                int scaled = chars1[current % 4] * 32718;
                char nextState = chars2[next];
                char value = (char) ((scaled + nextState) % 65535);
                CipherState2.current = value;
                // State at the target slot is refreshed through the helper, then the new value
                // replaces mix at that slot, so later steps read the updated slots.
                chars2[target] = (char) androidx.compose.foundation.lazy.layout.b_2.a(chars1[target], 32718, nextState, 65535);
                chars1[target] = value;
                int pos = CipherState2.index;
                // The output char is the keystream value XORed with the input char and the three
                // static masks, narrowed to 16 bits.
                res[pos] = (char) (value ^ in[pos] ^ sMaskLong ^ sMaskInt ^ sMaskChar);
                CipherState2.index = pos + 1;
            }
            return new String(res);
        }
    }
}
