/*
 * Wraps a SecureStorage with synchronous reads and writes, plus asynchronous variants that run on
 * one lazily created background HandlerThread. Async writes call put or putWithTimestamp on that
 * thread, then report completion through notifyDone, which posts a DoneTask to TaskRunner only
 * when a listener was given. getAsync returns the read value through GetTask and GetResultTask.
 * All async work, including EventUploader's, shares that single thread, so tasks execute one at a
 * time in posting order.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.HashMap;

public class LocalStorage {
    private static int cycleState;
    private static int cycleStep = 1;
    /**
     * Shared by every instance and by EventUploader; created on the first getWorkerHandler call
     * and kept afterwards.
     */
    private static Handler secureRandomTextHandler;
    /**
     * k0 to k3 are the four key chars mixed into each of decipher's rounds.
     */
    private static char k3 = 0xaf9c;
    private static char k1 = 0x827f;
    private static char k2 = 0x6d96;
    private static char k0 = 0xc33c;
    private SecureStorage dataStore;

    public LocalStorage(Context context,
                        String key,
                        String header) {
        this.dataStore = new SecureStorage(context, key, header);
    }

    /**
     * Derives the companion key under which putWithTimestamp stores a write time, built from str
     * and a decoded piece through helper calls.
     */
    private static String timestampKey(String str) {
        StringBuilder builder = androidx.compose.runtime.changelist.a_2.a(str);
        String result = com.google.android.exoplayer2.b_2.a(decipher("",
                11 - (ViewConfiguration.getTapTimeout() >> 16)), builder);
        cycleStep = (cycleState + 111) % 128;
        return result;
    }

    /**
     * Synchronous read from SecureStorage on the caller's thread.
     */
    public final String get(final String str) {
        cycleState = (cycleStep + 45) % 128;
        String result = dataStore.getString(str);
        cycleState = (cycleStep + 103) % 128;
        return result;
    }

    /**
     * Delegates to the three-argument save with a null listener, so the write is queued and no
     * completion is reported.
     */
    public final void save(final String key,
                           final String value) {
        cycleStep = (cycleState + 17) % 128;
        save(key, value, null);
        cycleState = (cycleStep + 97) % 128;
    }

    /**
     * Stores the value first, then Executor2.currentTime() as decimal text under
     * timestampKey(key).
     */
    public final void putWithTimestamp(String key,
                                       String value) {
        int i = cycleState + 1;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            put(key, value);
            put(timestampKey(key), Long.toString(Executor2.currentTime()));
            int fault = 8 / 0;
        } else {
            put(key, value);
            put(timestampKey(key), Long.toString(Executor2.currentTime()));
        }
        int next = cycleStep + 99;
        cycleState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Synchronous delete on the caller's thread.
     */
    public final void removeKey(String key) {
        cycleStep = (cycleState + 23) % 128;
        dataStore.remove(key);
        cycleStep = (cycleState + 125) % 128;
    }

    /**
     * Unlike save, records a timestamp alongside the value before reporting completion.
     */
    public final void putAsync(final String key,
                               final String value,
                               final DoneListener doneListener) {
        getWorkerHandler().post(new Task3() {
            @Override
            public final void run() {
                putWithTimestamp(key, value);
                notifyDone(LocalStorage.this, doneListener);
            }
        });
        cycleStep = (cycleState + 105) % 128;
    }

    public interface DoneListener {
        void onDone();
    }

    public interface ValueListener {
        void onResult(String value);
    }

    /**
     * Posts a GetTask; the listener receives the stored value later through TaskRunner.
     */
    public final void getAsync(final String key,
                               final ValueListener listener) {
        getWorkerHandler().post(new GetTask(this, key, listener));
        int i = cycleState + 67;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Static entry point that lets the anonymous worker tasks reach the private postDone.
     */
    public static void notifyDone(final LocalStorage storage,
                                  final DoneListener doneListener) {
        int i = cycleState + 27;
        cycleStep = i % 128;
        int parity = i % 2;
        storage.postDone(doneListener);
        if (parity == 0) {
            int fault = 50 / 0;
        }
        cycleStep = (cycleState + 81) % 128;
    }

    // Decodes an obfuscated string with a 16-round TEA-style decryption
    private static String decipher(String str, int length) {
        // Decrypts chars two at a time. Each pair runs 16 rounds, with sumKey starting at 58224
        // and dropping by 40503 per round (58224, 17721, -22782, ...); the char casts reduce each
        // update modulo 65536. The input length must be even, since index + 1 is read, and the
        // output is cut to length.
        char[] cArr = str != null ? str.toCharArray() : null;
        // DecodeState3.index is static loop state, so concurrent calls are serialized on its lock.
        synchronized (DecodeState3.lock) {
            char[] data = new char[cArr.length];
            DecodeState3.index = 0;
            char[] pair = new char[2];

            while (true) {
                int index = DecodeState3.index;
                if (index >= cArr.length) {
                    return new String(data, 0, length);
                }
                pair[0] = cArr[index];
                index++;
                pair[1] = cArr[index];
                int sumKey = 58224;
                for (int i = 0; i < 16; i++) {
                    char char1 = pair[1];
                    char a4 = pair[0];
                    char decoded = (char) (char1 - (a4 + sumKey ^ (a4 << 4) + k2 ^ (a4 >>> 5) + k3));
                    pair[1] = decoded;
                    int mixed = decoded + sumKey ^ (decoded << 4) + k0;
                    pair[0] = (char) (a4 - ((decoded >>> 5) + k1 ^ mixed));
                    sumKey -= 40503;
                }
                int position = DecodeState3.index;
                data[position] = pair[0];
                data[position + 1] = pair[1];
                DecodeState3.index = position + 2;
            }
        }
    }

    /**
     * Queues a plain put, with no timestamp, followed by notifyDone.
     */
    public final void save(final String key,
                           final String value,
                           final DoneListener doneListener) {
        getWorkerHandler().post(new Task3() {
            @Override
            public final void run() {
                put(key, value);
                notifyDone(LocalStorage.this, doneListener);
            }
        });
        int i = cycleState + 101;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * With a null listener nothing is posted.
     */
    private void postDone(DoneListener doneListener) {
        int i = cycleStep + 125;
        cycleState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (doneListener != null) {
            TaskRunner.post(new DoneTask(doneListener));
            cycleState = (cycleStep + 83) % 128;
        }
    }

    /**
     * Synchronous write on the caller's thread.
     */
    public final void put(final String key,
                          final String value) {
        cycleStep = (cycleState + 41) % 128;
        dataStore.putString(key, value);
        int i = cycleStep + 83;
        cycleState = i % 128;
        if (i % 2 != 0) {
            int fault = 92 / 0;
        }
    }

    /**
     * Reads an int under key; EventUploader treats it as the stored item count for its prefix.
     */
    public final int countKey(final String key) {
        cycleStep = (cycleState + 13) % 128;
        int count = dataStore.getInt(key);
        cycleStep = (cycleState + 65) % 128;
        return count;
    }

    /**
     * Returns SecureStorage.getValues for the key and count as a map.
     */
    public final HashMap<String, String> loadValues(final String key,
                                                    int count) {
        int i = cycleStep + 73;
        cycleState = i % 128;
        if (i % 2 != 0) {
            dataStore.getValues(key, count);
            throw null;
        }
        return dataStore.getValues(key, count);
    }

    /**
     * Synchronized on the class so that two first callers cannot start two threads. The Handler on
     * the thread's Looper runs posted tasks one at a time in order.
     */
    public static Handler getWorkerHandler() {
        synchronized (LocalStorage.class) {
            if (secureRandomTextHandler == null) {
                final String prefix = decipher("",
                        TextUtils.indexOf("", "", 0, 0) + 15).intern();
                final HandlerThread thread = new HandlerThread(prefix);
                thread.start();
                secureRandomTextHandler = new Handler(thread.getLooper());
            }
            return secureRandomTextHandler;
        }
    }

}
