/*
 * Task that makes one send attempt for an AdConfig2 on behalf of a listener. If that instance's
 * EventStore is not ready, it registers a RetryListener and stops. Otherwise it calls the provider
 * and routes the outcome: a null response goes to ResultLogTask, a non-null one has its body
 * logged and goes to CompleteTask, and an exception is reported straight to onAdLoaded with a null
 * response. decodeString recovers log and error text from a cipher on 16-bit char pairs, keyed by
 * four static chars.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.webview.AdConfig2.Provider;

final class SendTask extends Task3
{
    private static int seed = 1;
    private static int tick = 0;
    /**
     * The four chars KEY_E to KEY_H form the key that decodeString mixes into each round.
     */
    private static char KEY_E = '\u501a';
    private static char KEY_F = '\u336a';
    private static char KEY_G = '\u8b1a';
    private static char KEY_H = '\uce3d';
    /**
     * Package-visible so RetryListener can reach the owning instance and resubmit through it.
     */
    final AdConfig2 adConfig;
    
    public SendTask(final AdConfig2 adConfig, final AdLoadListener listener, final Provider provider) {
        super();
        this.adConfig = adConfig;
        this.sender = listener;
        this.provider = provider;
    }
    
    private AdLoadListener sender;
    
    /**
     * provider.provide runs only once the store reports ready, so the HTTP call is never made
     * ahead of the store.
     */
    private void trySend(final AdLoadListener listener, final Provider provider) {
        SendTask.seed = (SendTask.tick + 121) % 128;
        // Wait for the store to become ready before sending
        if (!AdConfig2.cacheOf(this.adConfig).isReady()) {
            // Registering a RetryListener ends this attempt; the listener gets nothing until the
            // retry runs.
            this.enqueue(listener, provider);
            return;
        }
        try {
            final HttpResponse provide = provider.provide();
            if (provide == null) {
                // A null response is handed to ResultLogTask, which reports it through onAdLoaded
                // with code -1.
                TaskRunner.run(new ResultLogTask(provide, listener));
                return;
            }
            // The body is extracted only for the info log; the listener gets the whole response.
            final String extractBody = JsonHttpClient.extractBody(provide);
            Logger3.info(decodeString("", 14 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(),
                    decodeString("", 46 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern() + extractBody);
            // CompleteTask delivers the response to onAdFailed through TaskRunner instead of
            // calling the listener here.
            TaskRunner.run(new CompleteTask(listener, provide));
        }
        catch (Exception ex) {
            // Any exception from provide, body extraction or logging is reported here as
            // onAdLoaded with a null response. The exception's localized message is appended, and
            // a null message becomes the text "null".
            listener.onAdLoaded(null, decodeString("", 29 - ImageFormat.getBitsPerPixel(0)).intern() + ex.getLocalizedMessage());
            return;
        }
        final int next = SendTask.seed + 43;
        SendTask.tick = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
    
    // Decodes an obfuscated string literal, two chars per 16-round block
    private static String decodeString(final String stringToDecode, final int length) {
        // Input must be non-null and of even length, because chars are read in pairs.
        final char[] array = (char[]) (stringToDecode != null ? stringToDecode.toCharArray() : stringToDecode);
        synchronized (DecodeState3.lock) {
            final char[] buffer = new char[array.length];
            DecodeState3.index = 0;
            final char[] ciphertext = new char[2];
            while (true) {
                int pos = DecodeState3.index;
                if (pos >= array.length) {
                    return new String(buffer, 0, length);
                }
                ciphertext[0] = array[pos];
                pos++;
                ciphertext[1] = array[pos];
                // Same round schedule as ResultLogTask.decodeText, with KEY_E to KEY_H in the key
                // slots; only the low 16 bits of sum matter.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    final char second = ciphertext[1];
                    final char first = ciphertext[0];
                    final char newSecond = (char) (second - (first + sum ^ (first << 4) + KEY_F ^ (first >>> 5) + KEY_E));
                    ciphertext[1] = newSecond;
                    final int mixed = newSecond + sum ^ (newSecond << 4) + KEY_H;
                    ciphertext[0] = (char) (first - ((newSecond >>> 5) + KEY_G ^ mixed));
                    sum -= 40503;
                }
                final int out = DecodeState3.index;
                buffer[out] = ciphertext[0];
                buffer[out + 1] = ciphertext[1];
                DecodeState3.index = out + 2;
            }
        }
    }
    
    /**
     * Entry run by Executor2. A retry creates a new SendTask rather than running this one again.
     */
    @Override
    public final void execute() {
        SendTask.seed = (SendTask.tick + 89) % 128;
        this.trySend(this.sender, this.provider);
        SendTask.seed = (SendTask.tick + 115) % 128;
    }
    
    private void enqueue(final AdLoadListener listener, final Provider provider) {
        // The RetryListener holds this task, so the retry goes back through AdConfig2.sendRequest
        // and its flushed check.
        AdConfig2.cacheOf(this.adConfig).addListener(new RetryListener(this, listener, provider));
        final int next = SendTask.seed + 77;
        SendTask.tick = next % 128;
        if (next % 2 != 0) {
            final int n = 19 / 0;
        }
    }
    
    /**
     * Called at most once per task, inside trySend.
     */
    private Provider provider;
}
