/*
 * The name and version come from decrypt, a stream decoder that copies a four-character key and a
 * four-character state and updates one slot of each at every position, all under a shared lock.
 * getInfo wraps the decoded name, and getSdkClass returns the imported SDK class. Every method
 * moves the static counters counter and index modulo 128, each computed from the other.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.facebook.ads.AdSettings;

/**
 * This is the implementation of an adapter for the Facebook Ads SDK
 */
public final class FacebookAdsProbe extends AdapterBase {

    private static int counter = 1;
    /**
     * seedChar, seedA and seedLong are XORed into every decoded character along with the key
     * stream.
     */
    private static char seedChar = '\uf0a8';
    private static int seedA;
    private static int index;
    private static long seedLong;

    @Override
    public final String getName() {
        int i = counter + 109;
        index = i % 128;
        int parity = i % 2;
        String s = decrypt((char) Color.blue(0), "\0\0\0\0", "",
                "", TextUtils.indexOf("", "")).intern();
        int next = index + 85;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final ProbeResult getInfo() {
        FacebookResult result = new FacebookResult(getName());
        counter = (index + 65) % 128;
        return result;
    }

    @Override
    public final String getVersion() {
        index = (counter + 27) % 128;
        // decrypt XORs this seed into the first key character before decoding starts.
        char seed = (char) (8471 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        float minVolume = AudioTrack.getMinVolume();
        // The sign of the minimum volume, which is 1, 0 or -1, is added to the constant; decrypt
        // then adds the result to state slot 2.
        String s = decrypt(seed, "\0\0\0\0", "",
                "",
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1065411901).intern();
        counter = (index + 49) % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        // Two chained updates: index is advanced from counter, then counter is advanced from the
        // new index.
        counter = ((index = (counter + 103) % 128) + 69) % 128;
        return AdSettings.class;
    }

    // Decodes the cipher text with a key stream derived from the key and state characters
    private static String decrypt(char seed, String stateText, String keyText, String cipherText, int offset) {
        // Null inputs stay null, and the clone calls below then throw a NullPointerException, so
        // the key and state texts must not be null.
        char[] cipher = cipherText != null ? cipherText.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        synchronized (CipherState2.lock) {
            // Decoding works on copies, so the caller's arrays are not changed; both copies must
            // hold at least four characters, because slots 0 to 3 are indexed.
            char[] keyCopy = keyChars.clone();
            char[] state = stateChars.clone();
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            state[2] += (char) offset;
            int length = cipher.length;
            char[] decoded = new char[length];
            CipherState2.index = 0;
            while (true) {
                int position = CipherState2.index;
                if (position >= length) {
                    return new String(decoded);
                }
                // The slots cycle through 0 to 3: at position 5 the key slot is 1, nextSlot is 3
                // and lastSlot is 0.
                int nextSlot = (position + 2) % 4;
                int lastSlot = (position + 3) % 4;
                int scaled = keyCopy[position % 4] * 32718;
                char stateChar = state[nextSlot];
                // The key character is scaled by 32718 and added to the state character, modulo
                // 65535; the result is both this position's mask and the new key character for
                // lastSlot.
                char mixed = (char) ((scaled + stateChar) % 65535);
                CipherState2.last = mixed;
                // This line runs before keyCopy[lastSlot] is overwritten, so it still sees the old
                // key character.
                state[lastSlot] = (char) androidx.compose.foundation.lazy.layout.b_2.a(keyCopy[lastSlot], 32718, stateChar, 65535);
                keyCopy[lastSlot] = mixed;
                int current = CipherState2.index;
                // decoded has one slot per cipher character, and each output XORs the mask with
                // the cipher character and the three static seeds.
                decoded[current] = (char) (mixed ^ cipher[current] ^ seedLong ^ seedA ^ seedChar);
                CipherState2.index = current + 1;
            }
        }
    }
}
