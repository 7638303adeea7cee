/*
 * A task that, when run, settles what happens to one ad unit session. It loads the session's JSON
 * from the manager, sets a flag in it and caches it under the session key. It then takes one of
 * three paths. A matching version string, or an ad the manager already holds, posts READY to the
 * connector. An unsupported version records false, posts VERSION_NOT_SUPPORTED, reports an error
 * and may notify the init listener. Any other case submits a follow-up task and queues the session
 * as pending. onFailure posts CALCULATION_ERROR and reports the throwable. Every key, log text and
 * message comes from the two static decoders below.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONObject;

final class Av2Closure2 extends Task3 {
    private static int flowState = 1;
    /**
     * These four chars are the fixed 16-bit key words that teaDecode mixes into every round.
     */
    private static char teaKey1 = '\ucaa2';
    private static char teaKey2 = '\ua9b0';
    private static char teaKey3 = '\u1c05';
    private static char teaKey4 = '\ue182';
    private static int flowCounter;
    /**
     * Only the low 16 bits of this long affect xorDecode's output, because each result is narrowed
     * to char.
     */
    private static long xorKey = -4325221177743454277L;
    /**
     * Appended in front of the adVersion in the unsupported-version error message.
     */
    private String tag;
    final String adName;
    final AdUnitSession session;
    final AdQualityManager manager;

    public Av2Closure2(AdQualityManager manager, AdUnitSession session, String adName, String tag) {
        this.manager = manager;
        this.session = session;
        this.adName = adName;
        this.tag = tag;
    }

    // Decodes an obfuscated string constant block by block.
    private static String teaDecode(String encoded, int length) {
        // A null argument leaves input null, so reading input.length below throws
        // NullPointerException. Input must have an even length, since each step reads
        // input[position + 1].
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // The read position is the static TeaDecoderState.index, so all calls share it and must
        // run one at a time under this lock.
        synchronized (TeaDecoderState.lock) {
            char[] output = new char[input.length];
            TeaDecoderState.index = 0;
            char[] block = new char[2];
            while (true) {
                int position = TeaDecoderState.index;
                if (position >= input.length) {
                    // The output buffer is as long as the input, but only the first length chars
                    // are returned. For example, 18 input chars with length 16 drop the last two.
                    return new String(output, 0, length);
                }
                block[0] = input[position];
                position++;
                block[1] = input[position];
                // The sum starts at 58224 and drops by 40503 in each of the 16 rounds, ending at
                // 58224 - 648048 = -589824.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    // Addition binds tighter than XOR, so this subtracts (first + sum) ^ ((first
                    // << 4) + teaKey2) ^ ((first >>> 5) + teaKey1) from second. The result is
                    // truncated to 16 bits.
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + teaKey2 ^ (first >>> 5) + teaKey1));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + teaKey3;
                    // The first char is updated from the already-updated second char, so the two
                    // halves must be processed in this order.
                    block[0] = (char) (first - ((decodedSecond >>> 5) + teaKey4 ^ mixed));
                    sum -= 40503;
                }
                int start = TeaDecoderState.index;
                output[start] = block[0];
                output[start + 1] = block[1];
                TeaDecoderState.index = start + 2;
            }
        }
    }

    // Decodes an obfuscated string constant character by character.
    private static String xorDecode(String encoded, int key) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (XorDecoderState.lock) {
            // The key is stored in shared static state, so the lock also keeps concurrent calls
            // from overwriting each other's key.
            XorDecoderState.key = key;
            char[] output = new char[input.length];
            XorDecoderState.index = 0;
            while (true) {
                int position = XorDecoderState.index;
                if (position >= input.length) {
                    return new String(output);
                }
                // The int product key * position is widened to long for the XOR with xorKey, and
                // the cast keeps only 16 bits. At position 0 the product is 0, so the char is only
                // XORed with xorKey's low bits.
                output[position] = (char) (int) (input[position] ^ XorDecoderState.key * position ^ xorKey);
                XorDecoderState.index++;
            }
        }
    }

    @Override
    public final void onFailure(Throwable exception) {
        flowState = (flowCounter + 41) % 128;
        // The CALCULATION_ERROR event is posted only when the manager currently has a connector.
        // The error report below happens either way.
        CallbackHolder connector = AdQualityManager.getConnector(this.manager);
        if (connector != null) {
            TaskRunner.post(new Ba2Closure3(connector, this.adName, VerificationEvents.EventLevel.CALCULATION_ERROR));
        }

        // The message is a decoded prefix followed by adName. The failure itself is passed as the
        // throwable.
        ErrorReporter.report(teaDecode("", 16 - TextUtils.getCapsMode("", 0, 0)).intern(), new StringBuilder().append(xorDecode("", 11689 - (android.os.Process.myTid() >> 22)).intern()).append(this.adName).toString(), exception, true, true, true);
        int next = flowCounter + 69;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void run() throws Exception {
        JSONObject session = AdQualityManager.getSessionJson(this.manager, this.session);
        // This flag is removed again just before each normal return, at the early
        // unsupported-version return and at the end of run. An exception thrown in between leaves
        // it in the cached JSON.
        session.put(xorDecode("", KeyEvent.getDeadChar(0, 0) + 25343).intern(), true);
        // The JSON is cached before any branch runs, so every path, including the early return,
        // leaves the entry in place.
        AdQualityManager.getJsonCacheOf(this.manager).put(this.session.getKey(), session);
        String adVersion = this.session.getVersion();
        CallbackHolder connector = AdQualityManager.getConnector(this.manager);
        // equals is called on the decoded constant, so a null adVersion does not throw and just
        // falls through to the next check.
        if (xorDecode("", 53848 - MotionEvent.axisFromString("")).intern().equals(adVersion)) {
            float maxVolume = AudioTrack.getMaxVolume();
            // The length argument is 15 plus the sign of the maximum track volume, which gives 16
            // when that volume is positive.
            Logger3.log(teaDecode("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15).intern(), new StringBuilder().append(this.session.getName()).append(teaDecode("", 22 - KeyEvent.keyCodeFromString("")).intern()).toString());
            if (connector != null) {
                TaskRunner.post(new Ba2Closure5(connector, this.adName, VerificationEvents.EventType.READY));
            }
        }else if(AdQualityManager.checkHasAd(this.manager, this.adName)){
            Logger3.log(teaDecode("", Color.argb(0, 0, 0, 0) + 16).intern(), new StringBuilder().append(this.session.getName()).append(xorDecode("", 45427 - Drawable.resolveOpacity(0, 0)).intern()).toString());
            if (connector != null) {
                TaskRunner.post(new Ba2Closure5(connector, this.adName, VerificationEvents.EventType.READY));
            }
            session.put(teaDecode("", 3 - Drawable.resolveOpacity(0, 0)).intern(), true);
        } else {
            // Breaking out of this label goes to the pending path below. Reaching the end of the
            // inner if returns early instead.
            supported: {
                // When the service is enabled now, the version is never checked and the session
                // goes straight to the pending path.
                if (!AdQualityManager.isServiceEnabledNow()) {
                    int next = flowCounter + 55;
                    flowState = next % 128;
                    if (next % 2 == 0) {
                        boolean valid = AdQualityManager.isAdVersionValidFor(this.session, adVersion);
                        int unused = 2 / 0;
                        if (valid) {
                            break supported;
                        }
                    } else if (AdQualityManager.isAdVersionValidFor(this.session, adVersion)) {
                        break supported;
                    }
                    // An unsupported version is marked false in the session JSON before the
                    // connector is told.
                    session.put(xorDecode("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2833).intern(), false);
                    if (connector != null) {
                        TaskRunner.post(new Ba2Closure3(connector, this.adName, VerificationEvents.EventLevel.VERSION_NOT_SUPPORTED));
                    }

                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The length is 17 minus the sign of elapsedRealtime, which gives 16 once the
                    // clock is positive.
                    String category = teaDecode("", 17 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
                    // The error message is tag, a decoded separator, then the rejected adVersion.
                    // No throwable is attached.
                    StringBuilder builder = new StringBuilder().append(this.tag).append(teaDecode("", 12 - TextUtils.indexOf("", '0', 0, 0)).intern()).append(adVersion);
                    ErrorReporter.report(category, com.google.android.exoplayer2.b_2.a(teaDecode("", Color.green(0) + 38), builder), (Throwable)null, true, true, false);
                    // The init listener hears about AD_NETWORK_VERSION_NOT_SUPPORTED_YET only when
                    // the session says failures should be reported. The message is name, text,
                    // version, text.
                    if (this.session.shouldReportFailure()) {
                        this.manager.getInitListener().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET, new StringBuilder().append(this.session.getName()).append(teaDecode("", ImageFormat.getBitsPerPixel(0) + 14).intern()).append(this.session.getVersion()).append(teaDecode("", ExpandableListView.getPackedPositionType(0L) + 38).intern()).toString());
                        flowCounter = (flowState + 39) % 128;
                    }
                    float maxVolume = AudioTrack.getMaxVolume();
                    // This removes the flag set at the start, then returns so the session is
                    // neither submitted nor queued as pending.
                    session.remove(xorDecode("", 25344 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
                    return;
                }
            }
            // The follow-up task receives this closure, so it can reach the same manager, session,
            // adName and tag.
            TaskRunner.submit(new Av2Closure2x1(this));
            AdQualityManager.getPendingSessions(this.manager).add(this.session);
        }

        float maxVolume = AudioTrack.getMaxVolume();
        // The same removal as in the early return runs here for the READY paths and the pending
        // path.
        session.remove(xorDecode("", 25344 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
    }
}
