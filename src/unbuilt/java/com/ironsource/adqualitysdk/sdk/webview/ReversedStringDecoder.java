package com.ironsource.adqualitysdk.sdk.webview;

public final class ReversedStringDecoder extends UnsupportedComparison {
    private static char[] charTable;
    private static int flagIndex;

    private static int reverseIndex;

    static {
        flagIndex = 1;
        charTable = new char[]{31, 61};
    }

    public ReversedStringDecoder(Node a, Node b) {
        super(a, b);
    }

    @Override
    public final String getSymbol() {
        reverseIndex = (flagIndex + 99) % 128;
        String result = decodeChars("\u0000\u0001", new int[]{0, 2, 0, 1}, true).intern();
        reverseIndex = (flagIndex + 41) % 128;
        return result;
    }

    @Override
    public final boolean isSatisfied(int x) {
        if (x >= 0) {
            int nextFlag = flagIndex + 21;
            reverseIndex = nextFlag % 128;
            if (nextFlag % 2 != 0) {
                int result = 43 / 0;
            }
            return true;
        } else {
            int nextFlag = reverseIndex + 95;
            flagIndex = nextFlag % 128;
            if (nextFlag % 2 == 0) {
                throw null;
            }
            return false;
        }
    }

    // Decodes a string from the char table: delta step, rotation, optional reversal and shift.
    private static String decodeChars(String encoded, int[] params, boolean reverse) {
        try {
            byte[] inBytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            synchronized (ByteDecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int swap = params[3];

                char[] chars = charTable;
                char[] temp = new char[length];
                System.arraycopy(chars, offset, temp, 0, length);
                chars = temp;
                if (inBytes != null) {
                    char[] deltaResult = new char[length];
                    char prev = 0;
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState.index++) {
                        if (inBytes[ByteDecodeState.index] == 1) {
                            deltaResult[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) + 1 - prev);
                        } else {
                            deltaResult[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) - prev);
                        }
                        prev = deltaResult[ByteDecodeState.index];
                    }
                    chars = deltaResult;
                }

                if (swap > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    System.arraycopy(buffer, 0, chars, buffer.length - swap, swap);
                    System.arraycopy(buffer, swap, chars, 0, chars.length - swap);
                }

                if (reverse) {
                    char[] revChars = new char[length];
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < revChars.length; ByteDecodeState.index++) {
                        revChars[ByteDecodeState.index] = chars[revChars.length - 1 - ByteDecodeState.index];
                    }
                    chars = revChars;
                }

                if (shift > 0) {
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < chars.length; ByteDecodeState.index++) {
                        chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - params[2]);
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
