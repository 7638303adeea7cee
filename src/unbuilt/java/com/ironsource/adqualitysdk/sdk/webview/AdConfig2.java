/*
 * Queues JSON payloads for sending through a pipeline backed by an EventStore, and stops accepting
 * them after a flush. send wraps a non-empty key and its JSONObject in a JsonProvider and passes
 * it to doSend. doSend hands a SendTask to Executor2 unless flush has already run. If the shared
 * store is not ready, SendTask registers a RetryListener, and that listener re-enters through
 * sendRequest, so every retry passes the flushed check again. A blank key is logged as a warning
 * and never reaches doSend.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

public final class AdConfig2 {
    /**
     * Static counters that the methods rewrite modulo 128, so each stays within 0..127; several
     * branches test their parity.
     */
    private static int counter = 1;
    private static int index = 0;
    /**
     * Round-key table for decodeString; each call works on a clone, so nothing done during
     * decoding changes this array.
     */
    private static int[] keys = {};
    /**
     * One store per instance, built from the application context rather than the passed context.
     * SendTask and RetryListener reach it through cacheOf to check readiness and to register for
     * completion.
     */
    private final EventStore cache;
    /**
     * Set only by flush and never cleared, so once it is true every later doSend logs and returns
     * without sending, queued retries included.
     */
    private boolean flushed;
    
    public AdConfig2(Context adContext) {
        super();
        this.flushed = false;
        this.cache = new EventStore(adContext.getApplicationContext());
    }
    
    /**
     * Static entry that RetryListener uses to run doSend again once the store signals completion;
     * each pass creates a new SendTask, so readiness and the flushed flag are checked afresh.
     */
    public static void sendRequest(final AdConfig2 adConfig2, final AdLoadListener listener, final Provider provider) {
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index = (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter + 25) % 128;
        final boolean b = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index % 2 != 0;
        adConfig2.doSend(listener, provider);
        if (b) {
            throw null;
        }
    }
    
    /**
     * Static accessor that lets SendTask and RetryListener reach the private store of a given
     * instance.
     */
    public static EventStore cacheOf(final AdConfig2 adConfig2) {
        final int current = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index;
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = (current + 37) % 128;
        final EventStore cache = adConfig2.cache;
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = (current + 107) % 128;
        if (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter % 2 == 0) {
            throw null;
        }
        return cache;
    }
    
    public final EventStore getCache() {
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index + 39) % 128;
        if (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter % 2 == 0) {
            final EventStore cache = this.cache;
            final int n = 31 / 0;
            return cache;
        }
        return this.cache;
    }
    
    /**
     * Commits the store, then marks the instance flushed. From then on send and sendRequest
     * deliver nothing, and any RetryListener still waiting on the store drops its request when it
     * fires.
     */
    public final void flush() {
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index = (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter + 81) % 128;
        final boolean b = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index % 2 != 0;
        this.cache.commit();
        this.flushed = true;
    }
    
    /**
     * Common gate for send and sendRequest: it checks the flushed flag, then posts a SendTask that
     * carries the listener and provider to Executor2.
     */
    private void doSend(final AdLoadListener listener, final Provider provider) {
        final int next = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index + 55;
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = next % 128;
        final boolean alreadyFlushed;
        if (next % 2 == 0) {
            alreadyFlushed = this.flushed;
            final int n = 62 / 0;
        }
        else {
            alreadyFlushed = this.flushed;
        }
        // Nothing is sent once the store has been flushed
        if (alreadyFlushed) {
            Logger3.log(decodeString(new int[0], 14 - (Process.myPid() >> 22)).intern(), decodeString(new int[0], 63 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
            return;
        }
        // The listener is not called here; it hears back only from the SendTask, through
        // ResultLogTask, CompleteTask or the exception path.
        Executor2.execute(new SendTask(this, listener, provider));
        final int after = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index + 47;
        com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }
    
    /**
     * TextUtils.isEmpty treats both a null and a zero-length key as empty. Only a key with at
     * least one character is paired with the JSON in a JsonProvider and sent; otherwise a warning
     * is logged and the listener is never called.
     */
    @TargetApi(3)
    public final void send(final String s, final JSONObject jsonObject, final AdLoadListener listener) {
        if (!TextUtils.isEmpty(s)) {
            this.doSend(listener, new JsonProvider(jsonObject, s));
        }
        else {
            com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index = (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter + 101) % 128;
            String intern;
            String intern2;
            if (com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index % 2 != 0) {
                intern = decodeString(new int[0], 68 % View.getDefaultSize(1, 0)).intern();
                int capsMode = TextUtils.getCapsMode("", 1, 1);
                intern2 = decodeString(new int[0], 3 >> capsMode);
            }
            else {
                intern = decodeString(new int[0], 14 - View.getDefaultSize(0, 0)).intern();
                int capsMode2 = TextUtils.getCapsMode("", 0, 0);
                intern2 = decodeString(new int[0], capsMode2 + 77);
            }
            Logger3.warn(intern, intern2.intern());
            final int next = com.ironsource.adqualitysdk.sdk.webview.AdConfig2.index + 61;
            com.ironsource.adqualitysdk.sdk.webview.AdConfig2.counter = next % 128;
            if (next % 2 == 0) {
                final int n = 85 / 0;
            }
            return;
        }
    }
    
    // Decodes an obfuscated string literal, two 32-bit words per 16-round block
    private static String decodeString(final int[] data, final int length) {
        // BlockDecodeState holds the cursor and the two 32-bit halves as shared statics, so the
        // whole decode runs under its lock, and concurrent callers are serialised.
        synchronized (BlockDecodeState.lock) {
            final char[] block = new char[4];
            // The output holds two chars per input int: four ints give an eight-char buffer,
            // filled four chars per block. Only the first length chars are returned, so length
            // must not exceed twice data.length.
            final char[] buffer = new char[data.length << 1];
            final int[] roundKeys = keys.clone();
            BlockDecodeState.index = 0;
            while (true) {
                int pos = BlockDecodeState.index;
                // Input is consumed two ints per block, so data.length must be even, or the read
                // of data[pos + 1] runs past the end.
                if (pos >= data.length) {
                    return new String(buffer, 0, length);
                }
                final int word = data[pos];
                // Each int is split into its high and low 16 bits, and these pairs rebuild the
                // left and right 32-bit halves.
                final char c0 = block[0] = (char) (word >> 16);
                final char c1 = block[1] = (char) word;
                final char c2 = block[2] = (char) (data[pos + 1] >> 16);
                pos++;
                final char c3 = block[3] = (char) data[pos];
                BlockDecodeState.left = (c0 << 16) + c1;
                BlockDecodeState.right = (c2 << 16) + c3;
                // reverseKeys works on the local clone, here before the rounds and again after the
                // block.
                BlockDecodeState.reverseKeys(roundKeys);
                // Sixteen Feistel rounds: left is XORed with its round key, passed through
                // roundFunction and XORed into right, then the halves swap.
                for (int round = 0; round < 16; round++) {
                    final int mixed = BlockDecodeState.roundFunction(BlockDecodeState.left ^= roundKeys[round])
                            ^ BlockDecodeState.right;
                    final int previousLeft = BlockDecodeState.left;
                    BlockDecodeState.left = mixed;
                    BlockDecodeState.right = previousLeft;
                }
                // Undoes the swap made by the last round, then XORs the halves with entries 16 and
                // 17, so roundKeys needs at least 18 entries.
                final int oldLeft = BlockDecodeState.left;
                final int newLeft = BlockDecodeState.left = BlockDecodeState.right;
                BlockDecodeState.right = oldLeft;
                final int finalRight = oldLeft ^ roundKeys[16];
                BlockDecodeState.right = finalRight;
                final int finalLeft = newLeft ^ roundKeys[17];
                BlockDecodeState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                BlockDecodeState.reverseKeys(roundKeys);
                final int out = BlockDecodeState.index;
                // Each block is written at twice the int cursor: the block at index 2 fills
                // buffer[4..7].
                buffer[out << 1] = block[0];
                buffer[(out << 1) + 1] = block[1];
                buffer[(out << 1) + 2] = block[2];
                buffer[(out << 1) + 3] = block[3];
                BlockDecodeState.index = out + 2;
            }
        }
    }
    
    /**
     * Supplies the HTTP call as a deferred action, so SendTask runs it only after the store is
     * ready; JsonProvider is the implementation that send uses.
     */
    public interface Provider
    {
        HttpResponse provide();
    }
}
