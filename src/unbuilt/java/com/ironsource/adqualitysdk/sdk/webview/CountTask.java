/*
 * Runs on the storage worker thread. It reads a stored count under a prefixed key, then posts a
 * CountCallbackTask so the listener receives the number through TaskRunner rather than on the
 * worker.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.KeyEvent;

final class CountTask extends Task3 {
    private static int cycleState;
    private static int cycleStep = 1;
    private static long scrambleKey = -7209418036763202519L;
    private EventUploader uploader;
    final EventUploader.CountListener listener;

    public CountTask(final EventUploader uploader,
                     EventUploader.CountListener listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LocalStorage storage = EventUploader.getStorage(uploader);
        int dead = KeyEvent.getDeadChar(0, 0) + 1;
        // The key is the uploader's prefix followed by the decoded name, so uploaders with
        // different prefixes read separate counts.
        int ret = storage.countKey(EventUploader.prefixFor(uploader, (unscramble("", dead).intern())));
        TaskRunner.post(new CountCallbackTask(this, ret));
        cycleState = (cycleStep + 101) % 128;
    }

    // Decodes an obfuscated string using the permuted key stream
    private static String unscramble(String input, int factor) {
        char[] inputChars;
        if (input != null) {
            inputChars = input.toCharArray();
        } else {
            inputChars = null;
        }

        // BitPermuter's static index and offset hold the loop state, so the lock keeps concurrent
        // callers from sharing them.
        synchronized (BitPermuter.lock) {
            char[] result = BitPermuter.permute(scrambleKey, inputChars, factor);

            BitPermuter.index = 4;

            // The first four chars of the permuted output act as a seed and are dropped from the
            // returned string. Each later char is XORed with seed char position % 4 and with
            // (position - 4) * scrambleKey; for example, position 5 uses seed char 1 and offset 1.
            while (BitPermuter.index < result.length) {
                int position = BitPermuter.index;
                int offset = BitPermuter.offset = position - 4;
                result[position] = (char) (result[position] ^ result[position % 4] ^ offset * scrambleKey);
                position++;
                BitPermuter.index = position;
            }

            String permuted = new String(result, 4, result.length - 4);
            return permuted;
        }
    }
}
