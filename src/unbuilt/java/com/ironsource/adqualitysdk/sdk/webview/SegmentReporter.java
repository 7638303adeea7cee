/*
 * Turns a user segment into JSON and logs it as an event through the event manager.
 * buildSegmentJson starts from the segment's custom data and adds each standard field only when it
 * holds a value: a non-empty name or gender, an age or level other than -1, a non-null paying
 * flag, a purchase total other than -1, and a creation date other than 0. Keys come from decrypt,
 * an XOR over position, key and cipherKey under the shared XorStringState lock. A JSONException
 * stops filling, but the object built so far is still returned.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {

    // Opaque control-flow counters
    private static int flowIndex;
    private static long cipherKey = 9032285313147363625L;
    private static int flowCounter = 1;

    private final EventManager manager;

    public SegmentReporter(EventManager manager) {
        this.manager = manager;
    }

    private static JSONObject buildSegmentJson(ISAdQualitySegment segment) {
        // The custom data goes in through the map constructor, so a standard field put later
        // replaces a custom entry with the same key.
        final JSONObject out = new JSONObject(segment.getCustomData());

        try {
            if (!TextUtils.isEmpty(segment.getName())) {
                out.put(decrypt("", ExpandableListView.getPackedPositionGroup(0L) + 17291).intern(), segment.getName());
            }
            final int age = segment.getAge();
            // -1 marks an unset age, so an age of 0 is still written.
            if (age != -1) {
                int step = flowIndex + 71;
                flowCounter = step % 128;
                // Which of two decode keys is used depends on whether the counter step is even.
                out.put(step % 2 == 0 ? decrypt("", KeyEvent.normalizeMetaState(1) + 15194).intern()
                        : decrypt("", 22937 - KeyEvent.normalizeMetaState(0)).intern(), age);
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                int step = flowIndex + 79;
                flowCounter = step % 128;
                out.put(step % 2 == 0 ? decrypt("", Color.alpha(0) + 12159).intern()
                        : decrypt("", 16729 - Color.alpha(0)).intern(), segment.getGender());
            }
            final int level = segment.getLevel();
            if (level != -1) {
                out.put(decrypt("", 62219 - KeyEvent.normalizeMetaState(0)).intern(), level);
            }
            final AtomicBoolean isPaying = segment.getIsPaying();
            // The flag's value is read with get when the JSON is built, so a later change does not
            // show in this payload.
            if (isPaying != null) {
                out.put(decrypt("", ImageFormat.getBitsPerPixel(0) + 45944).intern(), isPaying.get());
            }
            final double iap = segment.getInAppPurchasesTotal();
            // A double compared with -1, so only exactly -1.0 is skipped.
            if (iap != -1) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                out.put(decrypt("",
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 52080).intern(), iap);
            }
            final long date = segment.getUserCreationDate();
            // 0 means no creation date, so a negative value is still written.
            if (date != 0) {
                flowIndex = (flowCounter + 45) % 128;
                out.put(decrypt("", ImageFormat.getBitsPerPixel(0) + 63930).intern(), date);
            }
        } catch (JSONException ignored) {
        }
        return out;
    }
    /**
     * Builds the payload synchronously from the caller's segment and logs it under one decoded
     * event name.
     */
    public final void report(ISAdQualitySegment adquality_segment) {
        int step = flowIndex + 119;
        flowCounter = step % 128;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // Only whether thread time is below, at or above -1 matters here, and it moves the event
        // key by one.
        int threadTimeSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
        int eventKey = step % 2 == 0 ? threadTimeSign + 31425 : 674 - threadTimeSign;
        manager.logEvent(decrypt("", eventKey).intern(),
                buildSegmentJson(adquality_segment));
    }

    // Decodes an obfuscated string constant
    private static String decrypt(String encoded, int key) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (XorStringState.lock) {
            XorStringState.seed = key;
            char[] result = new char[chars.length];
            XorStringState.index = 0;
            while (true) {
                int pos = XorStringState.index;
                if (pos >= chars.length) {
                    return new String(result);
                }
                result[pos] = (char) (chars[pos] ^ XorStringState.seed * pos ^ cipherKey);
                XorStringState.index++;
            }
        }
    }
}
