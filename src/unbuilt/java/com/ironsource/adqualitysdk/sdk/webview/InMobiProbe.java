/*
 * getName and getVersion decode their strings through a reversed table lookup under a shared lock,
 * picking one of three inputs by the static flags. getInfo wraps the decoded name, and getSdkClass
 * returns the imported SDK class. Each accessor recomputes index and counter from each other
 * modulo 128, so the parity checks depend on how many calls came before.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;

/**
 * This is the implementation of an adapter for the InMobi SDK
 */
public final class InMobiProbe extends AdapterBase {

    private static int counter = 1;
    private static boolean useSourceText = true;
    private static boolean useBytes = true;
    private static int index;
    /**
     * Subtracted from every table entry that decrypt reads.
     */
    private static int shift = 179;
    private static char[] table = {};

    @Override
    public final String getName() {
        int i = counter + 37;
        index = i % 128;
        return decrypt(null, i % 2 != 0 ? TextUtils.indexOf("", "") * 97 : TextUtils.indexOf("", "") + 127, null,
                "").intern();
    }

    @Override
    public final ProbeResult getInfo() {
        InMobiResult result = new InMobiResult(getName());
        int i = index + 17;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String getVersion() {
        index = (counter + 13) % 128;
        // Searching an empty string for a character finds nothing and gives -1, so the offset is
        // 126 + 1 = 127.
        String s = decrypt(null, 126 - TextUtils.indexOf("", '0'), null,
                "")
                .intern();
        int i = index + 15;
        counter = i % 128;
        if (i % 2 == 0) {
            int fault = 38 / 0;
        }
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = counter + 69;
        index = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return InMobiSdk.class;
    }

    // Maps each encoded value, read from the end, through the lookup table
    private static String decrypt(String str, int offset, int[] values, String str2) {
        try {
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            // The static length and index are shared by every decode, so the whole lookup runs
            // under the lock.
            synchronized (DecodeState.lock) {
                // The table and shift are copied into locals once, before any loop runs.
                char[] tempTable = table;
                int tableShift = shift;
                if (useBytes) {
                    char[] decryptedContent = new char[DecodeState.length = bytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        // The last byte maps to the first output character; each signed byte plus
                        // the offset must be a valid table index.
                        decryptedContent[DecodeState.index] = (char) (tempTable[bytes[(DecodeState.length - 1) - DecodeState.index] + offset] - tableShift);
                        DecodeState.index++;
                    }
                    return new String(decryptedContent);
                }
                // Used only when useBytes is false; the characters are read back to front, and the
                // offset is subtracted.
                if (useSourceText) {
                    char[] decryptedContent = new char[DecodeState.length = chars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        decryptedContent[DecodeState.index] = (char) (tempTable[chars[(DecodeState.length - 1) - DecodeState.index] - offset] - tableShift);
                        DecodeState.index++;
                    }
                    return new String(decryptedContent);
                }
                // Used when neither flag is true, reading the int array from its end.
                char[] decryptedContent = new char[DecodeState.length = values.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    decryptedContent[DecodeState.index] = (char) (tempTable[values[(DecodeState.length - 1) - DecodeState.index] - offset] - tableShift);
                    DecodeState.index++;
                }
                result = new String(decryptedContent);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, including checked ones such as an
            // encoding failure.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked, so the thrown value keeps its real type; the method always
     * throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
