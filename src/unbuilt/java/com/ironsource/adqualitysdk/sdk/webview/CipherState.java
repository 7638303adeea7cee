/*
 * Shared static state for the block decoder: callers hold lock while using leftWord, rightWord and
 * blockIndex. reverse flips an array in place, and substitute is the round function, combining
 * four S-box lookups indexed by the state's four bytes.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class CipherState {
    public static final Object lock = new Object();
    public static int leftWord;
    public static int rightWord;
    public static int blockIndex;

    public static void reverse(int[] array) {
        for (int index = 0; index < array.length / 2; index++) {
            int temp = array[index];
            array[index] = array[array.length - index - 1];
            array[array.length - index - 1] = temp;
        }
    }

    public static int substitute(int state) {
        int[][] s = CipherTables.tables.sBoxes;

        return (s[0][state >>> 24] + s[1][(state >>> 16) & 0xff] ^ s[2][(state >>> 8) & 0xff]) + s[3][state & 0xff];
    }
}
