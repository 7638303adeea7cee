/*
 * Keeps response items in LocalStorage under keys made of a fixed prefix plus each item's key, and
 * hands counts and item batches back to listeners. The public methods only post tasks to the
 * single worker Handler from LocalStorage.getWorkerHandler, so count, fetch, upload and remove run
 * one after another in posting order. Results and callbacks come back through TaskRunner. The
 * static accessors let tasks in other classes, such as CountTask, reach the private storage,
 * prefix and key builders. cycleState and cycleStep are static counters shared by every instance
 * and kept within 0 to 127 by the modulo.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader {
    private static int decodeMask;
    private static int cycleStep = 1;
    private static char decodeSalt = 0x12ff;
    private static int cycleState;
    private static long decodeKey;
    /**
     * Prepended by withPrefix both to every item key and to the key under which the count is read.
     */
    private final String prefix;
    /**
     * Set to 10000 by the constructor, the same value that getLimit returns as a literal.
     */
    private final int maxCount;
    /**
     * Appended after the first decoded piece when buildEndpoint builds its string.
     */
    private final String suffix;
    private final LocalStorage storage;

    /**
     * Forwards to the private constructor; the byte argument is never read.
     */
    public EventUploader(String suffix,
                         String prefix,
                         LocalStorage storage) {
        this(suffix, prefix, storage, (byte) 0);
    }

    private EventUploader(String suffix,
                          String prefix,
                          LocalStorage storage,
                          byte unused) {
        this.prefix = prefix;
        this.maxCount = 10000;
        this.suffix = suffix;
        this.storage = storage;
    }

    /**
     * Returns buildEndpoint's result; uploadItem passes it as the first argument of its Logger3
     * calls.
     */
    public static String getEndpoint(EventUploader uploader) {
        cycleState = (cycleStep + 31) % 128;
        String endpoint = uploader.buildEndpoint();
        int i = cycleStep + 21;
        cycleState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return endpoint;
    }

    public static LocalStorage getStorage(EventUploader uploader) {
        int i = cycleState + 95;
        cycleStep = i % 128;
        int parity = i % 2;
        LocalStorage storage = uploader.storage;
        if (parity == 0) {
            throw null;
        }
        return storage;
    }

    /**
     * Ignores its argument and returns 10000. uploadItem writes only while the stored count is at
     * most this, so a count of exactly 10000 still passes.
     */
    public static int getLimit(EventUploader uploader) {
        cycleState = (cycleStep + 13) % 128;
        return 10000;
    }

    /**
     * Builds the prefixed key that CountTask and uploadItem use when reading the stored count.
     */
    public static String prefixFor(EventUploader uploader, String key) {
        cycleState = (cycleStep + 95) % 128;
        String prefixed = uploader.withPrefix(key);
        cycleStep = (cycleState + 121) % 128;
        return prefixed;
    }

    /**
     * The listener is never called from here; it gets the count later through CountCallbackTask on
     * TaskRunner.
     */
    public final void countItems(final CountListener listener) {
        LocalStorage.getWorkerHandler().post(new CountTask(this, listener));
        cycleStep = (cycleState + 25) % 128;
    }

    /**
     * Gives an item's storage key as prefix plus responseData.getKey(). uploadItem writes under
     * this key and removeItem deletes it, so both reach the same entry.
     */
    public static String getItemEndpoint(EventUploader uploader, ResponseData responseData) {
        cycleState = (cycleStep + 27) % 128;
        String endpoint = uploader.buildItemEndpoint(responseData);
        int i = cycleState + 23;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    /**
     * Wraps a JSONObject in a new ResponseData.
     */
    public static ResponseData createItem(JSONObject object) {
        ResponseData responseData = new ResponseData(object);
        cycleStep = (cycleState + 111) % 128;
        return responseData;
    }

    /**
     * Appends suffix after a decoded piece in a StringBuilder, then passes a second decoded piece
     * and that builder to b_2.a and returns its result.
     */
    private String buildEndpoint() {
        StringBuilder builder = new StringBuilder()
                .append(decodeString((char) (28569 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), "\0\0\0\0",
                "",
                "",
                ViewConfiguration.getDoubleTapTimeout() >> 16).intern()).append(suffix);
        String endpoint = com.google.android.exoplayer2.b_2.a(decodeString((char) (40853
                - (ViewConfiguration.getPressedStateDuration() >> 16)), "\0\0\0\0", "",
                "", -668478382 - (ViewConfiguration.getTouchSlop() >> 8)), builder);
        int i = cycleState + 17;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    private String buildItemEndpoint(final ResponseData responseData) {
        cycleState = (cycleStep + 57) % 128;
        String endpoint = withPrefix(responseData.getKey());
        int i = cycleState + 89;
        cycleStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    /**
     * Posts a FetchTask carrying the requested count. Results reach the listener through
     * ItemsCallback, or through EmptyItemsCallback with an empty list.
     */
    public final void fetchItems(final int count,
                                 final ItemsListener listener) {
        LocalStorage.getWorkerHandler().post(new FetchTask(this,
                count,
                listener));
        cycleState = (cycleStep + 115) % 128;
    }

    /**
     * On the worker, stores the item's JSON under its item key when the stored count is within the
     * limit, logging before the write. The callback is then posted to TaskRunner, also when the
     * limit is exceeded. It is not posted when the item key is empty or the JSON cannot be built,
     * because both paths return early.
     */
    public final void uploadItem(final ResponseData responseData,
                                 final Task3 callback) {
        final EventUploader uploader = this;
        LocalStorage.getWorkerHandler().post(new Task3() {
            private static int flowStep = 1;
            private static int flowState;
            private static int[] key = {};

            // Decodes an obfuscated string stored as packed 32-bit blocks
            private static String decodeBlocks(int[] array, int len) {
                // Runs a 16-round Feistel network over pairs of ints. Each pair becomes four chars
                // and then left and right 32-bit halves. roundKeys, a clone of key, supplies
                // rounds 0 to 15 and the final XORs with entries 16 and 17. The output holds two
                // chars per int and is cut to len; with four ints, the blocks at index 0 and 2
                // fill chars 0 to 3 and 4 to 7. The array length must be even, since each block
                // reads position + 1.
                synchronized (CipherState.lock) {
                    char[] chars = new char[4];
                    char[] output = new char[array.length << 1];
                    int[] roundKeys = key.clone();
                    CipherState.index = 0;
                    while (true) {
                        int position = CipherState.index;
                        if (position >= array.length) {
                            return new String(output, 0, len);
                        }
                        int word = array[position];
                        char c0 = chars[0] = (char) (word >> 16);
                        char c1 = chars[1] = (char) word;
                        char c2 = chars[2] = (char) (array[position + 1] >> 16);
                        position++;
                        char c3 = chars[3] = (char) array[position];
                        CipherState.left = (c0 << 16) + c1;
                        CipherState.right = (c2 << 16) + c3;
                        CipherState.prepareKey(roundKeys);

                        // Each round XORs left with its round key, feeds that through
                        // roundFunction, XORs the result into right and swaps the halves.
                        for (int i = 0; i < 16; i++) {
                            int newRight = CipherState.roundFunction(CipherState.left ^= roundKeys[i]) ^ CipherState.right;
                            int temp = CipherState.left;
                            CipherState.left = newRight;
                            CipherState.right = temp;
                        }

                        // Undoes the loop's last swap, then XORs right with roundKeys[16] and left
                        // with roundKeys[17].
                        int swapTemp = CipherState.left;
                        int swapped = CipherState.left = CipherState.right;
                        CipherState.right = swapTemp;
                        int right = swapTemp ^ roundKeys[16];
                        CipherState.right = right;
                        int left = swapped ^ roundKeys[17];
                        CipherState.left = left;

                        chars[0] = (char) (left >>> 16);
                        chars[1] = (char) left;
                        chars[2] = (char) (right >>> 16);
                        chars[3] = (char) right;

                        CipherState.prepareKey(roundKeys);

                        int outIndex = CipherState.index;
                        output[outIndex << 1] = chars[0];
                        output[(outIndex << 1) + 1] = chars[1];
                        output[(outIndex << 1) + 2] = chars[2];
                        output[(outIndex << 1) + 3] = chars[3];

                        // The index advances by two ints per block, and chars land at twice the
                        // index, so each block fills four output chars.
                        CipherState.index = outIndex + 2;
                    }
                }
            }

            @Override
            public final void run() {
                // The count read under the prefixed decoded key gates the write; CountTask reads a
                // key built the same way.
                if (EventUploader.getStorage(uploader)
                        .countKey(EventUploader.prefixFor(uploader,
                        decodeBlocks(new int[]{}, 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6))
                        .intern())) <= EventUploader.getLimit(uploader)) {
                    flowState = (flowStep + 33) % 128;
                    String itemEndpoint = EventUploader.getItemEndpoint(uploader, responseData);

                    // TextUtils.isEmpty is true for both null and "", so an item without a usable
                    // key is logged and skipped without posting the callback.
                    if (TextUtils.isEmpty(itemEndpoint)) {
                        flowStep = (flowState + 85) % 128;
                        String logTag = EventUploader.getEndpoint(uploader);
                        int[] logTagArray = {};
                        float maxVolume = AudioTrack.getMaxVolume();
                        Logger3.log(logTag, decodeBlocks(logTagArray, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 11).intern(),
                                decodeBlocks(new int[]{},
                                ExpandableListView.getPackedPositionChild(0L) + 46).intern(), true);
                        return;
                    }

                    String payloadContent;
                    // A serialization failure ends the task silently, again without posting the
                    // callback.
                    try {
                        payloadContent = responseData.toJson().toString();
                    } catch (JSONException e) {
                        return;
                    }
                    flowState = (flowStep + 83) % 128;
                    String endpoint = EventUploader.getEndpoint(uploader);
                    String endpointLog = decodeBlocks(new int[]{},
                            11 - TextUtils.indexOf("", '0', 0, 0)).intern();
                    int[] payloadTagArray = {};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Logger3.logWithPayload(endpoint, endpointLog,
                            decodeBlocks(payloadTagArray, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14).intern(),
                            payloadContent, true);

                    // Writes the JSON text under the item key, the same key that removeItem later
                    // deletes.
                    EventUploader.getStorage(uploader).put(itemEndpoint, payloadContent);
                    flowState = (flowStep + 3) % 128;
                }

                // Reached after a write or when the count was over the limit; a null callback is
                // skipped.
                Task3 task = callback;
                if (task != null) {
                    int i = flowState + 67;
                    flowStep = i % 128;
                    int parity = i % 2;
                    TaskRunner.post(task);
                    if (parity == 0) {
                        throw null;
                    }
                }
                flowState = (flowStep + 63) % 128;
            }
        });

        cycleStep = (cycleState + 29) % 128;
    }

    /**
     * Deletes the item key on the worker, so the removal runs after any earlier upload of the same
     * item posted to that handler.
     */
    public final void removeItem(final ResponseData responseData) {
        final EventUploader uploader = this;
        LocalStorage.getWorkerHandler().post(new Task3() {

            @Override
            public final void run() {
                EventUploader.getStorage(uploader).removeKey(EventUploader.getItemEndpoint(uploader, responseData));
            }
        });
        cycleStep = (cycleState + 77) % 128;
    }

    /**
     * Plain concatenation: a null string yields the prefix followed by "null".
     */
    private String withPrefix(String string) {
        String temp = this.prefix + string;
        cycleStep = (cycleState + 91) % 128;
        return temp;
    }

    // Decodes an obfuscated string using a rolling four-char state
    private static String decodeString(char seed, String stateText, String keyText, String data, int offset) {
        // Clones key and state, XORs seed into key char 0 and adds offset to state char 2. For
        // each position p it computes w = (key[p % 4] * 32718 + state[(p + 2) % 4]) % 65535. w
        // replaces key[(p + 3) % 4] and is XORed with the data char and the three static values.
        // At p = 0, key[0] and state[2] produce w, which goes into key[3]. Key and state need at
        // least four chars whenever data is non-empty.
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        // LocalStorageHttpLayer's static index and current hold the loop state, so calls are
        // serialized on its lock.
        synchronized (LocalStorageHttpLayer.lock) {
            char[] arr = keyChars.clone();
            char[] c3 = stateChars.clone();
            arr[0] = (char) (seed ^ arr[0]);
            c3[2] += (char) offset;
            int length = dataChars.length;
            char[] arr2 = new char[length];
            LocalStorageHttpLayer.index = 0;
            while (true) {
                int position = LocalStorageHttpLayer.index;
                if (position >= length) {
                    return new String(arr2);
                }
                int b2 = (position + 2) % 4;
                int b3 = (position + 3) % 4;
                int product = arr[position % 4] * 32718;
                char stateChar = c3[b2];
                char w2 = (char) ((product + stateChar) % 65535);
                LocalStorageHttpLayer.current = w2;
                c3[b3] = (char) androidx.compose.foundation.lazy.layout.b_2.a(arr[b3], 32718, stateChar, 65535);
                arr[b3] = w2;
                int outIndex = LocalStorageHttpLayer.index;
                arr2[outIndex] = (char) (w2 ^ dataChars[outIndex] ^ decodeKey ^ decodeMask ^ decodeSalt);
                LocalStorageHttpLayer.index = outIndex + 1;
            }
        }
    }

    /**
     * Receives the items read by fetchItems, via ItemsCallback or EmptyItemsCallback.
     */
    public interface ItemsListener {
        void onItems(List<ResponseData> items);
    }

    /**
     * Receives the count read by countItems, via CountCallbackTask.
     */
    public interface CountListener {
        void onCount(int count);
    }
}
