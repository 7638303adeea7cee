/*
 * A task that flags an ad unit session whose network needs a newer SDK, once per session key. It
 * does its work only when the manager's string map has no entry for the owner's session key and a
 * connector exists. In that case it posts SDK_TOO_OLD, writes false into the session JSON and
 * caches it. It stores connector.lookup(key) in the string map, which makes any later run for that
 * key do nothing. It may notify the init listener and always reports the lookup text.
 * feistelDecode supplies every key and message fragment from packed int arrays.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONException;
import org.json.JSONObject;

final class Av2Closure7x5 extends Task3 {
    private static int flowState = 1;
    private static int flowCounter;
    private static int[] keys = {};
    /**
     * The enclosing task gives access to both the manager and the session that run works on.
     */
    private AdQualityManager$7 owner;

    public Av2Closure7x5(AdQualityManager$7 owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string constant stored as packed ints.
    private static String feistelDecode(int[] encoded, int length) {
        // The decoder keeps its position and halves in static FeistelDecoderState fields, so calls
        // must not overlap. This lock serializes them.
        synchronized (FeistelDecoderState.lock) {
            char[] block = new char[4];
            // Each int holds two chars, so the output buffer has room for twice as many chars as
            // there are ints. The String is then cut to length.
            char[] output = new char[encoded.length << 1];
            // Working on a copy means any change made to roundKeys leaves the static keys array as
            // it was for the next call.
            int[] roundKeys = (int[]) keys.clone();
            FeistelDecoderState.index = 0;
            while (true) {
                int position = FeistelDecoderState.index;
                if (position >= encoded.length) {
                    return new String(output, 0, length);
                }
                int word = encoded[position];
                char leftHigh = block[0] = (char) (word >> 16);
                char leftLow = block[1] = (char) word;
                // Ints are consumed in pairs, so encoded must have an even length or this read
                // goes past the end.
                char rightHigh = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char rightLow = block[3] = (char) encoded[position];
                // Shifting the high char back up and adding the low char rebuilds the original
                // 32-bit word as the left half.
                FeistelDecoderState.left = (leftHigh << 16) + leftLow;
                FeistelDecoderState.right = (rightHigh << 16) + rightLow;
                FeistelDecoderState.prepareKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with that round's key and feeds it through
                    // roundFunction into the right half. The halves then swap, and the 16 rounds
                    // use roundKeys[0] to roundKeys[15].
                    int mixed = FeistelDecoderState.roundFunction(FeistelDecoderState.left ^= roundKeys[round]) ^ FeistelDecoderState.right;
                    int previousLeft = FeistelDecoderState.left;
                    FeistelDecoderState.left = mixed;
                    FeistelDecoderState.right = previousLeft;
                }
                // This undoes the swap from the last round. The two halves are then XORed with the
                // extra keys roundKeys[16] and roundKeys[17].
                int oldLeft = FeistelDecoderState.left;
                int newLeft = FeistelDecoderState.left = FeistelDecoderState.right;
                FeistelDecoderState.right = oldLeft;
                int finalRight = oldLeft ^ roundKeys[16];
                FeistelDecoderState.right = finalRight;
                int finalLeft = newLeft ^ roundKeys[17];
                FeistelDecoderState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                FeistelDecoderState.prepareKeys(roundKeys);
                int start = FeistelDecoderState.index;
                // The pair of ints at index i fills chars 2i to 2i+3. For example, the pair at
                // index 2 writes output[4] through output[7].
                output[start << 1] = block[0];
                output[(start << 1) + 1] = block[1];
                output[(start << 1) + 2] = block[2];
                output[(start << 1) + 3] = block[3];
                FeistelDecoderState.index = start + 2;
            }
        }
    }

    @Override
    public final void run() {
        // A key already present in the string map means this session was handled before, so run
        // does nothing.
        if (!AdQualityManager.getStringMapOf(this.owner.manager).containsKey(this.owner.session.getKey())) {
            int next = flowState + 107;
            flowCounter = next % 128;
            if (next % 2 != 0) {
                AdQualityManager.getConnector(this.owner.manager);
                throw null;
            }
            // Without a connector, run returns before changing the JSON or the map, so a later run
            // for the same key tries again.
            CallbackHolder connector = AdQualityManager.getConnector(this.owner.manager);
            if (connector == null) {
                int step = flowCounter + 123;
                flowState = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return;
            }
            TaskRunner.post(new Ba2Closure3(connector, this.owner.session.getKey(), VerificationEvents.EventLevel.SDK_TOO_OLD));
            JSONObject sessionJson = AdQualityManager.getSessionJson(this.owner.manager, this.owner.session);

            try {
                // A JSONException here is ignored, so caching the JSON and the later steps still
                // happen.
                sessionJson.put(feistelDecode(new int[]{}, 3 - View.resolveSizeAndState(0, 0, 0)).intern(), false);
            } catch (JSONException ignored) {
                ;
            }

            AdQualityManager.getJsonCacheOf(this.owner.manager).put(this.owner.session.getKey(), sessionJson);
            String lookup = connector.lookup(this.owner.session.getKey());
            // Recording the lookup result under the session key is what makes later runs skip this
            // session.
            AdQualityManager.getStringMapOf(this.owner.manager).put(this.owner.session.getKey(), lookup);
            if (this.owner.session.shouldReportFailure()) {
                // The message is name, text, version, text, extra, text. It is sent only when the
                // session says failures should be reported.
                this.owner.manager.getInitListener().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK, new StringBuilder().append(this.owner.session.getName()).append(feistelDecode(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 13).intern()).append(this.owner.session.getVersion()).append(feistelDecode(new int[]{}, 29 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()).append(this.owner.session.getExtra()).append(feistelDecode(new int[]{}, TextUtils.indexOf("", '0', 0) + 10).intern()).toString());
            }
            // The connector's lookup string is reported as the message, with no throwable
            // attached.
            ErrorReporter.report(feistelDecode(new int[]{}, 16 - Gravity.getAbsoluteGravity(0, 0)).intern(), lookup, (Throwable)null, true, true, false);
            return;
        }
    }
}
