/*
 * Parses one provider's JSON configuration into a name, description, enabled flag, tags, a list of
 * AdUnit, a map of ProfileConfig and a map of Dispatcher, using JsonUtils2 mapping helpers with an
 * anonymous callback per element. Key names are rebuilt by decodeString, which shares
 * CharCipher.lock and its index with other classes using the same cipher. Dispatchers are chained
 * as they are created, each receiving the provider key, this provider's name and its predecessor,
 * and toString prints them sorted by getOrder.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProviderConfig {

    private static char[] sKeyChars = {};

    private static long sKey = -5139470497520129975L;

    private String       name;
    private String       description;
    private boolean      enabled;
    private List<String> tags;

    private List<AdUnit>            units;
    private Map<String, ProfileConfig> infos;
    private Map<String, Dispatcher>    entries;

    public ProviderConfig(final String key, String name, JSONObject jo) {
        // The name comes from a separate argument and is assigned first; all other fields come
        // from jo, where an absent key gives optString an empty string, optBoolean false and
        // optJSONArray or optJSONObject null.
        this.name = StringCodec.decode(name);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        float length = PointF.length(0.0F, 0.0F);
        this.description = StringCodec.decode(jo.optString(decodeString((char) (1
                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1,
                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 5).intern()));
        this.enabled = jo.optBoolean(decodeString((char) View.MeasureSpec.getMode(0),
                5 - (ViewConfiguration.getScrollDefaultDelay() >> 16), TextUtils.indexOf("", "", 0) + 8).intern());
        // Each tag element is read with optString and then passed through StringCodec.decode.
        this.tags = nonNullList(JsonUtils2.mapArray(jo.optJSONArray(decodeString((char) (Color.rgb(0, 0, 0) + 16777216),
                13 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                7 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()), new JsonUtils2.ArrayReader() {
            @Override
            public Object read(JSONArray o, int index) {
                return StringCodec.decode(o.optString(index));
            }
        }));
        char unitsKey = (char) (29407 - View.MeasureSpec.getMode(0));
        int unitsOffset = -16777196 - Color.rgb(0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // Each array element becomes an AdUnit built from that element's JSON object, and
        // nonNullList turns a null helper result into an empty list.
        this.units = nonNullList(JsonUtils2.mapArray(jo.optJSONArray(decodeString(unitsKey, unitsOffset,
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4).intern()), new JsonUtils2.ArrayReader() {
            @Override
            public Object read(JSONArray o, int index) {
                return new AdUnit(o.optJSONObject(index));
            }
        }));
        // Each member of the object becomes a ProfileConfig stored under its member name.
        this.infos = nonNullMap(JsonUtils2.mapValues(jo.optJSONObject(decodeString((char) (19105 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                24 - TextUtils.indexOf("", '0'), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6).intern()),
                new JsonUtils2.ValueMapper() {
            @Override
            public Object extract(JSONObject o, String entryKey) {
                return new ProfileConfig(o.optJSONObject(entryKey));
            }
        }));
        // each dispatcher receives the one created before it
        final Dispatcher[] last = new Dispatcher[]{null};
        char entriesKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int entriesOffset = TextUtils.getTrimmedLength("") + 31;
        float complexToFloat = TypedValue.complexToFloat(0);
        this.entries = nonNullMap(JsonUtils2.mapValues(jo.optJSONObject(decodeString(entriesKey, entriesOffset,
                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7).intern()), new JsonUtils2.ValueMapper() {
            @Override
            public Object extract(JSONObject o, String entryKey) {
                // The one-element array is needed because the anonymous class may only capture
                // effectively final locals; writing last[0] after each construction lets the next
                // call see the previous dispatcher, and the first one gets null. nameOf already
                // sees the name because it is assigned at the top of the constructor.
                Dispatcher disp = new Dispatcher(key, nameOf(ProviderConfig.this), entryKey, o.optJSONObject(entryKey), last[0]);
                last[0] = disp;
                return disp;
            }
        }));
    }

    /**
     * Reads the field directly, so the result is whatever name holds at call time.
     */
    public static String nameOf(ProviderConfig pc) {
        return pc.name;
    }

    /**
     * Returns the list unchanged, or a new empty ArrayList when it is null, so the tags and units
     * getters never return null.
     */
    private static <T> List<T> nonNullList(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * Same null replacement for maps, using a new empty HashMap.
     */
    private static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        return map != null ? map : new HashMap<K, V>();
    }

    public final List<AdUnit> getUnits() {
        return units;
    }

    public final Map<String, ProfileConfig> getInfos() {
        return infos;
    }

    public final Map<String, Dispatcher> getEntries() {
        return entries;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getDescription() {
        return description;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        // Copies the dispatchers into a list so sorting leaves the map untouched; the comparator
        // orders by ascending getOrder, so orders 3, 1, 2 print as 1, 2, 3.
        ArrayList<Dispatcher> dispatchers = new ArrayList<>(entries.values());
        Collections.sort(dispatchers, new Comparator<Dispatcher>() {
            @Override
            public int compare(Dispatcher d1, Dispatcher d2) {
                return d1.getOrder() - d2.getOrder();
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Dispatcher value : dispatchers) {
            sb.append(value.toString());
            char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
            int offset = TextUtils.indexOf("", '0') + 39;
            float length = PointF.length(0.0F, 0.0F);
            // A decoded separator is appended after every dispatcher, including the last one.
            sb.append(decodeString(key, offset, 2 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
        }
        return sb.toString();
    }

    /** Decodes an obfuscated string constant from the key table. */
    private static String decodeString(char key, int offset, int length) {
        synchronized (CharCipher.lock) {
            // Same XOR scheme as in AdUnit: char i is table[offset+i] ^ (i*sKey) ^ key, truncated
            // to 16 bits, under the same shared lock and index.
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
