/*
 * Checks custom mediation revenue records and sends each accepted one as a JSON event to the
 * sessions of the shared AdQualityManager. reportRevenue validates the record through
 * isValidRevenue, which needs a non-negative revenue, a network that maps to a non-empty name and
 * one of four ad types, and logs the reason when it rejects. An accepted record is turned into
 * JSON on an executor task and sent, and then the instance's reportEnabled flag is set. A
 * lifecycle listener registered in the constructor clears that flag after an activity is
 * destroyed. Three static decoders, each under its own lock, build the string passed to
 * sendEventToSessions, the log texts and the network names.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.Collections;

import org.json.JSONObject;

public final class MediationRevenueReporter {

    /**
     * Static counters shared by every instance and method; each update takes a value modulo 128,
     * which keeps them in 0..127.
     */
    private static int tick = 1;
    private static int lastTick;
    /**
     * Manager whose sendEventToSessions receives accepted revenue events; it is set once in the
     * constructor.
     */
    private final AdQualityManager config;
    /**
     * Set to true after an event is sent and cleared after an activity is destroyed; both writes
     * happen inside posted tasks, not in the calling method.
     */
    private boolean reportEnabled;

    /**
     * The listener stays registered with the ActivityTracker singleton, and through its anonymous
     * classes it holds a reference to this reporter.
     */
    public MediationRevenueReporter(final AdQualityManager config) {
        this.config = config;

        // Clears the reported flag once an activity is destroyed.
        ActivityTracker.getInstance().addListener(new BaseLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The flag is cleared in a task posted through TaskRunner rather than directly in
                // the lifecycle callback.
                TaskRunner.post(new Task() {
                    @Override
                    public void execute() {
                        // Because the flag is read first, only a true flag is written, and a false
                        // flag is left alone.
                        if (isReportEnabled(MediationRevenueReporter.this)) {
                            setReportEnabled(MediationRevenueReporter.this, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Validation runs in the calling method; a rejected record sends nothing and leaves
     * reportEnabled unchanged.
     */
    public final void reportRevenue(@NonNull ISAdQualityCustomMediationRevenue mediationRevenue) {
tick = (71 + lastTick) % 128;
        if (isValidRevenue(mediationRevenue)) {
            // A final local, so the anonymous task can capture the record.
            final ISAdQualityCustomMediationRevenue revenueToReport = mediationRevenue;
            // The task runs on the executor from SdkManagerHolder, so the JSON is built and sent
            // there, not on the caller's path.
            TaskRunner.postOn(new Task() {
                // State used only by decodeChars: the task's own counters, the substitution table
                // and the grid width that splits a char into a row and a column.
                private static int tick = 1;
                private static int lastTick = 0;
                private static char[] charTable = new char[]{};
                private static char tableDivisor = (char) 4;
                @Override
                public void execute() {
lastTick = (35 + tick) % 128;
                    // Sends a one-element list with the JSON for the captured record; the first
                    // argument is rebuilt by decodeChars and interned on every run.
                    getConfig(MediationRevenueReporter.this).sendEventToSessions(decodeChars(21 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", (byte) (0 + View.resolveSize(0, 0) + 39)).intern(), Collections.singletonList(buildRevenueJson(MediationRevenueReporter.this, revenueToReport)));
                    // The flag is set only after sendEventToSessions returns, so if that call
                    // throws, the flag keeps its old value.
                    setReportEnabled(MediationRevenueReporter.this, true);
                    tick = (57 + lastTick) % 128;
                    if ((57 + lastTick) % 2 == 0) {
                        throw null;
                    }
                }

                // Decodes a string with a digraph substitution over a character table.
                private static String decodeChars(int length, String input, byte shift) {
                    // length sets the output size and how many input chars are read, so input must
                    // hold at least length chars; a null input with a length above zero throws
                    // NullPointerException on the first read.
                    char[] chars = input != null ? input.toCharArray() : (char[]) null;
                    // The loop variables live in static PairDecodeState fields, so the lock stops
                    // concurrent calls from overwriting each other's index and pair.
                    synchronized (PairDecodeState.lock) {
                        char[] table = charTable;
                        char divisor = tableDivisor;
                        char[] output = new char[length];
                        // An odd length decodes the last char alone by subtracting shift and
                        // leaves an even count for the pair loop; length 5 decodes index 4 alone
                        // and then pairs 0-1 and 2-3.
                        if (length % 2 != 0) {
                            output[length - 1] = (char) (chars[length - 1] - shift);
                            length--;
                        }
                        if (length > 1) {
                            PairDecodeState.index = 0;
                            while (PairDecodeState.index < length) {
                                PairDecodeState.first = chars[PairDecodeState.index];
                                PairDecodeState.second = chars[PairDecodeState.index + 1];
                                // A pair of equal chars skips the table: shift is subtracted from
                                // both.
                                if (PairDecodeState.first == PairDecodeState.second) {
                                    output[PairDecodeState.index] = (char) (PairDecodeState.first - shift);
                                    output[PairDecodeState.index + 1] = (char) (PairDecodeState.second - shift);
                                } else {
                                    // Each char becomes a row and a column in a grid divisor wide;
                                    // with divisor 4, char 9 is row 2, column 1.
                                    PairDecodeState.firstRow = PairDecodeState.first / divisor;
                                    PairDecodeState.firstCol = PairDecodeState.first % divisor;
                                    PairDecodeState.secondRow = PairDecodeState.second / divisor;
                                    PairDecodeState.secondCol = PairDecodeState.second % divisor;
                                    // When both chars share a column, both rows are adjusted by
                                    // b_2.a with the grid width, and the table index is then row *
                                    // divisor + column.
                                    if (PairDecodeState.firstCol == PairDecodeState.secondCol) {
                                        PairDecodeState.firstRow = androidx.graphics.shapes.b_2.a(PairDecodeState.firstRow, divisor, 1, divisor);
                                        PairDecodeState.secondRow = androidx.graphics.shapes.b_2.a(PairDecodeState.secondRow, divisor, 1, divisor);
                                        int positions = (PairDecodeState.firstRow * divisor) + PairDecodeState.firstCol;
                                        int row = (PairDecodeState.secondRow * divisor) + PairDecodeState.secondCol;
                                        output[PairDecodeState.index] = table[positions];
                                        output[PairDecodeState.index + 1] = table[row];
                                    } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                                        PairDecodeState.firstCol = androidx.graphics.shapes.b_2.a(PairDecodeState.firstCol, divisor, 1, divisor);
                                        PairDecodeState.secondCol = androidx.graphics.shapes.b_2.a(PairDecodeState.secondCol, divisor, 1, divisor);
                                        int positions = (PairDecodeState.firstRow * divisor) + PairDecodeState.firstCol;
                                        int row = (PairDecodeState.secondRow * divisor) + PairDecodeState.secondCol;
                                        output[PairDecodeState.index] = table[positions];
                                        output[PairDecodeState.index + 1] = table[row];
                                    } else {
                                        // Otherwise the columns swap between the two chars; with
                                        // divisor 4, chars 9 (row 2, col 1) and 6 (row 1, col 2)
                                        // read table[10] and table[5].
                                        int positions = (PairDecodeState.firstRow * divisor) + PairDecodeState.secondCol;
                                        int row = (PairDecodeState.secondRow * divisor) + PairDecodeState.firstCol;
                                        output[PairDecodeState.index] = table[positions];
                                        output[PairDecodeState.index + 1] = table[row];
                                    }
                                }
                                PairDecodeState.index += 2;
                            }
                        }
                        return new String(output);
                    }
                }
            }, SdkManagerHolder.getInstance().getExecutor());
        }
tick = (47 + lastTick) % 128;
    }

    /**
     * The checks run in order and stop at the first failure: a null record (no log), negative
     * revenue, a network with no name, then an unsupported ad type. A revenue of exactly 0.0
     * passes, and so does NaN, since NaN < 0.0 is false.
     */
    private boolean isValidRevenue(ISAdQualityCustomMediationRevenue mediationRevenue) {
        if (mediationRevenue == null) {
            return false;
        }
        if (mediationRevenue.getRevenue() < 0.0d) {
            tick = (73 + lastTick) % 128;
            SdkLogger.log(decodeWithKey(new int[]{}, 31 - MotionEvent.axisFromString("")).intern(), decodeWithKey(new int[]{}, 66 - TextUtils.lastIndexOf("", '0', 0)).intern());
            return false;
        }
        // hasMediationNetwork goes through getNetworkName, so any constant that maps to an empty
        // name is rejected here.
        if (!hasMediationNetwork(mediationRevenue.getMediationNetwork())) {
            tick = (27 + lastTick) % 128;
            float minVolume = AudioTrack.getMinVolume();
            SdkLogger.log(decodeWithKey(new int[]{}, 32 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern(), decodeString(View.MeasureSpec.getMode(0) + 62, false, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 246, "", 28 - TextUtils.getCapsMode("", 0, 0)).intern());
            return false;
        } else if (isSupportedAdType(mediationRevenue.getAdType())) {
            return true;
        } else {
            SdkLogger.log(decodeWithKey(new int[]{}, (byte) KeyEvent.getModifierMetaStateMask() + 33).intern(), decodeWithKey(new int[]{}, 108 - View.resolveSize(0, 0)).intern());
            return false;
        }
    }

    private static boolean isSupportedAdType(ISAdQualityAdType adType) {
        tick = (105 + lastTick) % 128;
        if ((105 + lastTick) % 2 == 0) {
            ISAdQualityAdType isAdQualityAdType = ISAdQualityAdType.UNKNOWN;
            throw null;
        }
        // Only INTERSTITIAL, VIDEO, REWARDED_VIDEO and REWARDED reach return true; null, UNKNOWN
        // and any other constant return false.
        if (adType != ISAdQualityAdType.INTERSTITIAL && adType != ISAdQualityAdType.VIDEO) {
            lastTick = (17 + tick) % 128;
            if (adType != ISAdQualityAdType.REWARDED_VIDEO && adType != ISAdQualityAdType.REWARDED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static accessor the anonymous tasks use to read the instance flag.
     */
    public static boolean isReportEnabled(MediationRevenueReporter report) {
        int next = tick + 55;
        lastTick = next % 128;
        boolean enabled = report.reportEnabled;
        if (next % 2 != 0) {
            int trap = 84 / 0;
        }
        tick = (39 + lastTick) % 128;
        return enabled;
    }

    public static boolean setReportEnabled(MediationRevenueReporter report, boolean z) {
        int next = lastTick + 11;
        tick = next % 128;
        // The stored value is also returned to the caller.
        report.reportEnabled = z;
        if (next % 2 == 0) {
            int trap = 6 / 0;
        }
        return z;
    }

    /**
     * Static accessor the posted task uses to reach the manager.
     */
    public static AdQualityManager getConfig(MediationRevenueReporter report) {
lastTick = (37 + tick) % 128;

        tick = (115 + lastTick) % 128;
        return report.config;
    }

    public static JSONObject buildRevenueJson(MediationRevenueReporter report, ISAdQualityCustomMediationRevenue mediationRevenue) {
tick = (17 + lastTick) % 128;
        // All fields of the JSON come from toRevenueJson; this wrapper only passes the record
        // through.
        JSONObject revenueJson = toRevenueJson(mediationRevenue);
        lastTick = (115 + tick) % 128;
        return revenueJson;
    }

    private static JSONObject toRevenueJson(ISAdQualityCustomMediationRevenue mediationRevenue) {
        RevenueEventBuilder jsonBuilder = new RevenueEventBuilder();
        // The custom flag is always set to true, because every event here comes from a
        // caller-supplied revenue record.
        jsonBuilder.setCustom(true);
        jsonBuilder.setRevenue(Double.valueOf(mediationRevenue.getRevenue()));
        // This is the same name hasMediationNetwork checked, so it is non-empty for records that
        // arrive through reportRevenue.
        jsonBuilder.setMediationNetwork(getNetworkName(mediationRevenue.getMediationNetwork()));
        jsonBuilder.setPlacement(mediationRevenue.getPlacement());
        JSONObject jsonObject = jsonBuilder.toJson();
        tick = (13 + lastTick) % 128;
        if ((13 + lastTick) % 2 == 0) {
            int trap = 39 / 0;
        }
        return jsonObject;
    }

    private static boolean hasMediationNetwork(ISAdQualityMediationNetwork mediationNetwork) {
        lastTick = (123 + tick) % 128;
        // True only for a non-null network whose name from getNetworkName is non-empty; constants
        // that fall to the empty-string branch give false.
        if (mediationNetwork != null) {
            tick = (17 + lastTick) % 128;
            if (!TextUtils.isEmpty(getNetworkName(mediationNetwork))) {
                tick = (11 + lastTick) % 128;
                return true;
            }
        }
        return false;
    }

    private static String getNetworkName(ISAdQualityMediationNetwork network) {
        // Each recognised constant gets its name from one of the two decoders, and the numeric
        // arguments are computed from platform calls on every lookup.
        if (network == ISAdQualityMediationNetwork.ADMOB) {
            long elapsedCpuTime = Process.getElapsedCpuTime();
            return decodeWithKey(new int[]{-960684408, -386532194, 602403550, 1340359428}, 6 - (elapsedCpuTime < 0 ? -1 : (elapsedCpuTime == 0 ? 0 : 1))).intern();
        }
        if (network == ISAdQualityMediationNetwork.DT_FAIR_BID) {
lastTick = (125 + tick) % 128;
            return decodeWithKey(new int[]{}, 7 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        }
        if (network == ISAdQualityMediationNetwork.HELIUM) {
            return decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6, true, 256 - (TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1)), "", 6 - Color.argb(0, 0, 0, 0)).intern();
        }
        if (network == ISAdQualityMediationNetwork.LEVEL_PLAY) {
            return decodeString(11 - (SystemClock.uptimeMillis() > 0 ? 1 : (SystemClock.uptimeMillis() == 0 ? 0 : -1)), false, 259 + TextUtils.indexOf("", '0'), "", 10 + (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1))).intern();
        }
        if (network == ISAdQualityMediationNetwork.MAX) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String networkName = decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 8, true, ((Process.myPid() >> 22) + 258), "", 8 - (elapsedRealtime < 0 ? -1 : (elapsedRealtime == 0 ? 0 : 1))).intern();
tick = (91 + lastTick) % 128;
            return networkName;
        }
        if (network == ISAdQualityMediationNetwork.UNITY) {
            lastTick = (121 + tick) % 128;
            // This constant's branch chooses between two decodeString calls by the parity of the
            // counter sum.
            if ((121 + tick) % 2 != 0) {
                return decodeString(48 >> (ViewConfiguration.getMaximumFlingVelocity() >>> 29), true, (ViewConfiguration.getMaximumDrawingCacheSize() + 5929), "", 93 - (ViewConfiguration.getKeyRepeatTimeout() >>> 72)).intern();
            }
            return decodeString(8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), false, 259 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", 7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        } else if (network != ISAdQualityMediationNetwork.SELF_MEDIATED) {
            if (network == ISAdQualityMediationNetwork.OTHER) {
                String networkName = decodeWithKey(new int[]{}, 5 - Color.argb(0, 0, 0, 0)).intern();
                tick = (5 + lastTick) % 128;
                return networkName;
            }
            return "";
        } else {
            return decodeString(12 - (ViewConfiguration.getJumpTapTimeout() >> 16), true, Color.argb(0, 0, 0, 0) + 253, "", 11 - ((Process.getThreadPriority(0) + 20) >> 6)).intern();
        }
    }

    /**
     * decodeString subtracts this from every char after adding i2, so each char moves by i2 minus
     * saltSeed; with i2 = 150 every char rises by 1.
     */
    private static int saltSeed = 149;
    /**
     * decodeWithKey works on a clone of this array on each call, so reversing the keys never
     * touches the shared array.
     */
    private static int[] keyTable = new int[]{};

    // Decodes a string by shifting each character, rotating the result and optionally reversing it.
    private static String decodeString(int i, boolean z, int i2, String str, int i3) {
        // i is the output length and must not exceed the length of str; a null str with i above
        // zero throws NullPointerException on the first read.
        char[] charArray = str != null ? str.toCharArray() : (char[]) null;
        synchronized (CharDecodeState.lock) {
            char[] cArr = new char[i];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < i) {
                CharDecodeState.current = charArray[CharDecodeState.index];
                // The char casts wrap the shifted value within 16 bits.
                cArr[CharDecodeState.index] = (char) (CharDecodeState.current + i2);
                cArr[CharDecodeState.index] = (char) (cArr[CharDecodeState.index] - saltSeed);
                CharDecodeState.index++;
            }
            // A positive i3 rotates the array left by i3 and must not exceed i; with i = 5 and i3
            // = 2, ABCDE becomes CDEAB.
            if (i3 > 0) {
                CharDecodeState.shift = i3;
                char[] cArr2 = new char[i];
                System.arraycopy(cArr, 0, cArr2, 0, i);
                System.arraycopy(cArr2, 0, cArr, i - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(cArr2, CharDecodeState.shift, cArr, 0, i - CharDecodeState.shift);
            }
            // The reversal comes after the rotation, so CDEAB with z true ends as BAEDC.
            if (z) {
                char[] cArr3 = new char[i];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < i) {
                    cArr3[CharDecodeState.index] = cArr[(i - CharDecodeState.index) - 1];
                    CharDecodeState.index++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }

    // Decodes pairs of 32-bit words with a 16-round Feistel cipher and keeps the first count characters.
    private static String decodeWithKey(int[] data, int count) {
        // The words and the block index are static CipherState fields, so the lock keeps
        // concurrent calls apart.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so four ints give eight; count picks how many
            // of them form the string and must stay within that total.
            char[] result = new char[data.length << 1];
            int[] roundKeys = keyTable.clone();
            CipherState.blockIndex = 0;
            // data is consumed two ints at a time, so it needs an even length.
            while (CipherState.blockIndex < data.length) {
                block[0] = (char) (data[CipherState.blockIndex] >> 16);
                block[1] = (char) data[CipherState.blockIndex];
                block[2] = (char) (data[CipherState.blockIndex + 1] >> 16);
                block[3] = (char) data[CipherState.blockIndex + 1];
                // Each int is rebuilt from its high and low 16-bit halves, and the two ints form
                // the left and right words of a 64-bit block.
                CipherState.leftWord = (block[0] << 16) + block[1];
                CipherState.rightWord = (block[2] << 16) + block[3];
                // The keys are reversed before the rounds and reversed back afterwards, so every
                // block starts from the same key order.
                CipherState.reverse(roundKeys);
                // Each of the sixteen rounds XORs the left word with a round key, passes it
                // through substitute, XORs the result into the right word and then swaps the
                // halves.
                for (int i = 0; i < 16; i++) {
                    CipherState.leftWord ^= roundKeys[i];
                    int tmp = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord ^ CipherState.substitute(CipherState.leftWord);
                    CipherState.rightWord = tmp;
                }
                // After the rounds the last swap is undone, and keys 17 and 16 are XORed into the
                // two words.
                int tmp = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord ^ roundKeys[17];
                CipherState.rightWord = tmp ^ roundKeys[16];
                // The unsigned shift keeps the sign bit from spreading into the high char.
                block[0] = (char) (CipherState.leftWord >>> 16);
                block[1] = (char) CipherState.leftWord;
                block[2] = (char) (CipherState.rightWord >>> 16);
                block[3] = (char) CipherState.rightWord;
                CipherState.reverse(roundKeys);
                result[CipherState.blockIndex << 1] = block[0];
                result[(CipherState.blockIndex << 1) + 1] = block[1];
                result[(CipherState.blockIndex << 1) + 2] = block[2];
                result[(CipherState.blockIndex << 1) + 3] = block[3];
                CipherState.blockIndex += 2;
            }
            return new String(result, 0, count);
        }
    }
}
