/*
 * Reports two names decoded from a permuted char array, a VolumeStringProvider wrapping the
 * primary name, and the HyBid class literal. Each call advances phase and counter modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.view.View;

import net.pubnative.lite.sdk.HyBid;

public final class RenmeVanNameProbe extends AdapterBase {
	private static int phase = 1;
	private static long key = -8542819029722126113L;
	private static int counter;

	@Override
	public final String getPrimaryName() {
		int m = phase + 1;
		counter = m % 128;
		int t = m % 2;
		float maxVolume = AudioTrack.getMaxVolume();
		// The decode argument is the sign of AudioTrack.getMaxVolume(), which is 1 while that
		// maximum is positive.
		String h = decode("", maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1)).intern();
		int m2 = counter + 115;
		phase = m2 % 128;
		if ((m2 % 2) == 0)
			throw null;

		return h;
	}

	@Override
	public final ProbeResult createProvider() {
		VolumeStringProvider volumeStringProvider = new VolumeStringProvider(getPrimaryName());
		int m = counter + 81;
		phase = m % 128;
		if ((m % 2) == 0)
			throw null;

		return volumeStringProvider;
	}

	@Override
	public final String getSecondaryName() {
		int m = counter + 35;
		phase = m % 128;
		String h;
		// MeasureSpec.getMode(0) is 0 (UNSPECIFIED), so the odd branch passes 1.
		if ((m % 2) == 0) {
			h = decode("", 1 % View.MeasureSpec.getMode(0));
		} else h = decode("", View.MeasureSpec.getMode(0) + 1);

		return h.intern();
	}

	@Override
	public final Class getSdkClass() {
		phase = ((counter = (phase + 111) % 128) + 99) % 128;
		return HyBid.class;
	}

	// The first four permuted chars serve as a rolling key for the rest
	private static String decode(String s, int i) {
		char[] charArray = (char[]) (s != null ? s.toCharArray() : s);
		synchronized (BitPermuter.lock) {
			char[] permute = BitPermuter.permute(key, charArray, i);
			// Starting at 4 means the loop never writes the first four chars, so every
			// permute[index % 4] read sees fixed values; the result drops them.
			BitPermuter.index = 4;
			while (true) {
				int index = BitPermuter.index;
				if (index >= permute.length) {
					return new String(permute, 4, permute.length - 4);
				}
				int offset = BitPermuter.offset = index - 4;
				// At index 5 the offset is 1, so the char is XORed with permute[1] and with the
				// low 16 bits of key.
				permute[index] = (char) (int) (permute[index] ^ permute[index % 4] ^ offset * key);
				index++;
				BitPermuter.index = index;
			}
		}
	}

}
