/*
 * Builds a record of one ad unit from a JSON object: the constructor looks up six keys whose names
 * are rebuilt at run time by decodeString, passes most string values through StringCodec.decode,
 * and stores them for the getters. Each key name comes from a char table XORed with a per-call key
 * and the class-wide sKey. Decoding holds CharCipher.lock because the loop counter lives in that
 * shared class.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdUnit {
    private static char[] sKeyChars = {};

    private static long sKey = 2153064368548843198L;

    private String       title;
    private String clickUrl;
    private ISAdQualityAdType            adType = ISAdQualityAdType.UNKNOWN;
    private JSONObject extras;
    private List<String> tags;
    private String       url;

    /**
     * Every lookup uses optString or optJSONObject, so a missing key gives an empty string or null
     * instead of throwing; the sign expressions inside the arguments add -1, 0 or 1 to each key,
     * offset or length.
     */
    public AdUnit(JSONObject jo) {
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        this.title = StringCodec.decode(jo.optString(decodeString((char) ((packedPositionForChild < 0L ? -1
                : packedPositionForChild == 0L ? 0 : 1) + 27925), AndroidCharacter.getMirror('0') - 48,
                4 - ExpandableListView.getPackedPositionType(0L)).intern()));
        char adTypeKey = (char) (55473 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String adTypeString = StringCodec.decode(jo.optString(decodeString(adTypeKey,
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 3,
                6 - KeyEvent.getDeadChar(0, 0)).intern()));
        // The ad type stays UNKNOWN when the field is absent or empty; otherwise the decoded text
        // is parsed with Integer.parseInt, which throws NumberFormatException out of the
        // constructor for non-numeric text, and fromInt maps the resulting number.
        if (!TextUtils.isEmpty(adTypeString)) {
            this.adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeString));
        }
        this.extras = jo.optJSONObject(decodeString((char) (android.os.Process.myTid() >> 22), 10 - Color.argb(0, 0, 0, 0),
                6 - (android.os.Process.myPid() >> 22)).intern());
        // A new empty ArrayList is handed to the helper as the fallback value for the tag list.
        this.tags = JsonUtils2.getStringList(jo,
                decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 15 - (byte) KeyEvent.getModifierMetaStateMask(),
                        10 - View.resolveSizeAndState(0, 0, 0)).intern(), new ArrayList<String>());
        this.url = StringCodec.decode(jo.optString(decodeString((char) TextUtils.indexOf("", "", 0), 26 - Drawable.resolveOpacity(0, 0),
                10 - View.resolveSize(0, 0)).intern()));
        this.clickUrl = StringCodec.decode(jo.optString(decodeString((char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                36 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                14 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()));
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final ISAdQualityAdType getAdType() {
        return adType;
    }

    public final JSONObject getExtras() {
        return extras;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }

    public final List<String> getTags() {
        return tags;
    }

    /** Decodes an obfuscated string constant from the key table. */
    private static String decodeString(char key, int offset, int length) {
        // Builds length chars, where char i is table entry offset+i XORed with i*sKey and with
        // key, narrowed to its low 16 bits, so the same three arguments always give the same
        // string; holding the lock keeps another thread from resetting the shared index in
        // mid-loop.
        synchronized (CharCipher.lock) {
            char[] data = new char[length];
            CharCipher.index = 0;
            while (CharCipher.index < length) {
                data[CharCipher.index] = (char) (sKeyChars[offset + CharCipher.index] ^ CharCipher.index * sKey ^ key);
                CharCipher.index++;
            }
            return new String(data);
        }
    }
}
