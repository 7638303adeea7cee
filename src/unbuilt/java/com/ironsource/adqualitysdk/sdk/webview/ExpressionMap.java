/*
 * Evaluates a set of named child nodes and builds a JSONObject that maps each name to its child's
 * value. The keys go through StringCodec.decode once, in the constructor, and are then kept in a
 * HashMap, so evaluation and toString visit them in hash order, not in insertion order. If
 * JSONObject refuses a value, a message naming the key and the value is sent to the logger of the
 * Context2 argument through an Assignment, and that key is left out. equals and hashCode delegate
 * to the map.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Node that evaluates each entry and collects the results into a JSON object.
 */
public final class ExpressionMap extends Node {

    private static int _stateAH;
    private static int _stateBH = 1;
    private static long decodeKey = -2603100958732371142L;

    /**
     * A key that appears twice after decoding keeps only the node stored last.
     */
    private final Map<String, Node> entries = new HashMap<String, Node>();

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeText(final String textReference, final int
            mult) {
        // textReference must be non-null, because the permuted array is read without a check.
        final char[] cArray = textReference != null ? textReference
                .toCharArray() : null;
        // BitPermuter.counterA and BitPermuter.counterB are shared static loop counters, so the
        // lock keeps concurrent calls from overwriting each other's position.
        synchronized (BitPermuter.lock) {
            final char[] cArray3 = BitPermuter.permute(decodeKey, cArray,
                    mult);
            BitPermuter.counterB = 4;
            // Only chars from index 4 onward are mixed. Each one is XORed with one of the first
            // four chars (index % 4) and with (index - 4) * decodeKey.
            while (BitPermuter.counterB < cArray3.length) {
                final int index = BitPermuter.counterB;
                final int offset = BitPermuter.counterA = index - 4;
                cArray3[index] = (char) (cArray3[index] ^ cArray3[index % 4] ^ offset * decodeKey);
                BitPermuter.counterB = index + 1;
            }
            // The first four chars only feed the mixing, so the result is four chars shorter than
            // the permuted array.
            return new String(cArray3, 4, cArray3.length - 4);
        }
    }

    /**
     * If two source keys decode to the same string, they merge, and whichever the source map's
     * iteration reaches last wins.
     */
    public ExpressionMap(final Map<String, Node> entries) {
        for (final String key : entries.keySet()) {
            this.entries.put(StringCodec.decode(key),
                    entries.get(key));
        }
    }

    @Override
    public final boolean equals(final Object o) {
        final int state = _stateBH;
        final int step = state + 121;
        int next = step % 128;
        _stateAH = next;
        if (step % 2 != 0) {
            throw null;
        }
        if (this == o) {
            next += 65;
            _stateBH = next % 128;
            return true;
        }
        if (o != null) {
            final int counter = state + 99;
            _stateAH = counter % 128;
            if (ExpressionMap.class == o.getClass()) {
                final ExpressionMap other = (ExpressionMap) o;
                final Map<String, Node> map = entries;
                final Map<String, Node> otherMap = other.entries;
                if (map != null) {
                    return map.equals(otherMap);
                }
                if (otherMap == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int step = _stateAH + 33;
        int state = step % 128;
        _stateBH = state;
        noEntries:
        {
            if (step % 2 == 0) {
                final Map<String, Node> map = entries;
                final int unused = 12 / 0;
                if (map == null) {
                    break noEntries;
                }
            } else if (entries == null) {
                break noEntries;
            }
            state += 47;
            _stateAH = state % 128;
            final int parity = state % 2;
            // Delegates to HashMap.hashCode, which depends only on the mappings, so two maps with
            // the same contents hash the same whatever their order.
            final int hashCode = entries.hashCode();
            if (parity != 0) {
                final int unused = 89 / 0;
            }
            return hashCode;
        }
        state += 99;
        _stateAH = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        // An empty map returns a single decoded text and skips the loop entirely.
        if (entries.isEmpty()) {
            _stateBH = (_stateAH + 113) % 128;
            return decodeText("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern();
        }
        final StringBuilder result = new StringBuilder();
        result.append(decodeText("", View.resolveSizeAndState(0, 0, 0)).intern());
        final Iterator<String> iterator = entries.keySet().iterator();
        _stateAH = (_stateBH + 1) % 128;
        // A separator is added before every entry except the first, so three entries get two
        // separators.
        int first = 1;
        while (iterator.hasNext()) {
            final int step = _stateAH + 59;
            _stateBH = step % 128;
            if (step % 2 == 0) {
                final String key = iterator.next();
                throw null;
            }
            final String key = iterator.next();
            if (first == 0) {
                result.append(decodeText("", android.os.Process.myPid() >> 22).intern());
            }
            // Each entry is written as a decoded piece, the key, a second decoded piece, then the
            // node's own toString.
            result.append(decodeText("", View.MeasureSpec.getSize(0)).intern());
            result.append(key);
            final long sLong = SystemClock.currentThreadTimeMillis();
            result.append(decodeText("",
                    1 - (sLong < -1L ? -1 : sLong == -1L ? 0 : 1)).intern());
            result.append(entries.get(key));
            first = 0;
        }
        return com.google.android.exoplayer2.b_2.a(decodeText("",
                -1 - TextUtils.indexOf("", '0', 0)), result);
    }

    @Override
    public final Result evaluate(final Context3 context,
                                 final Context2 data) {
        // The JSONObject is created through IronSourceNetworkBridge and not with new JSONObject().
        final JSONObject json = IronSourceNetworkBridge.jsonObjectInit();
        final Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            _stateAH = (_stateBH + 21) % 128;
            final String key = iterator.next();
            // Any exception from running a child propagates and ends the whole evaluation. Only
            // JSONException from the put is handled.
            final Result entryResult = entries.get(key).run(context, data);
            try {
                // JSONObject.put throws JSONException for a null key or a non-finite number, for
                // example a NaN or infinite Double.
                json.put(key, entryResult.getValue());
            } catch (final JSONException e) {
                final StringBuilder builder = new StringBuilder()
                        .append(decodeText("",
                                KeyEvent.normalizeMetaState(0)).intern()).append(entryResult.getValue());
                final long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                final String message = com.applovin.impl.ff_2.b(decodeText("",
                        (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) - 1), key, builder);
                // The failure is logged, and continue skips the entry, so the returned object
                // lacks that key and evaluation does not fail.
                new Assignment(data, context, message).apply(data.getLogger());
                continue;
            }
            _stateBH = (_stateAH + 23) % 128;
        }
        return new Result(json);
    }
}
