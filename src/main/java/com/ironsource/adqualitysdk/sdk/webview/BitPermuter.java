/*
 * Reorders chars by the bits of a long, putting chosen chars in the first four slots and the rest
 * after them.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class BitPermuter {
	// static variables
	public static final Object lock = new Object();
	public static int counterB;
	public static int counterA;

	public static char[] permute(long input, char[] cs, int expected) {
		char[] permuted = new char[cs.length];
		int a = 0;
		int b = 4;
		for (int i = 0; i < cs.length; i++) {
			// A char goes to the front while a front slot is free and its bit matches expected, or
			// once the back is full; for example, 0b0101, 1, "abcdef" gives "acefbd".
			if (((a < 4) && (((input >>> i) & 1) == expected))
					|| (b >= permuted.length)) {
				permuted[a] = cs[i];
				a++;
			} else {
				permuted[b] = cs[i];
				b++;
			}
		}
		return permuted;
	}
}
