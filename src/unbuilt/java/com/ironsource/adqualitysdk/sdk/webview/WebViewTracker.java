/*
 * Finds views of a class named in a JSON config inside attached view hierarchies and registers
 * each one once with the base tracker, using its hash code in hex as the id. configure resolves
 * the class and subscribes for attach and detach callbacks, and each callback searches the
 * hierarchy depth-first. When the class is absent but a name prefix is set, a layout listener goes
 * on the matching child so the search repeats after its next layout. trackedViews holds the views
 * already registered, and collect gathers WebViews under a root by the config's selector and
 * flags.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Acts as its own callback handler, layout-change listener and attach listener, so one instance
 * holds all the tracking state.
 */
public final class WebViewTracker extends WebViewTrackerBase<WebView, View> implements View.OnLayoutChangeListener, ViewAttachListener {
    private static int sequenceA = 1;
    private static int sequenceB;
    /**
     * Subkey schedule that decodeBlocks copies on each call; the rounds read entries 0 to 17, so
     * it must hold at least 18 entries.
     */
    private static int[] keySchedule = {};
    /**
     * Replaced on each configure call; until then it is a default-constructed config with every
     * field unset.
     */
    private WebViewConfig config = new WebViewConfig();
    /**
     * Resolved from the configured class name; it stays null if that lookup fails, and in that
     * case subscribe is not called.
     */
    private Class targetClass;
    /**
     * Views already passed to addView; weak keys let a view be collected once nothing else holds
     * it, and the Boolean value only marks presence.
     */
    private WeakHashMap<View, Boolean> trackedViews = new WeakHashMap<>();

    /**
     * Passes null to the base and then applies the JSON through configure, so the instance
     * subscribes only if the target class resolves.
     */
    public WebViewTracker(JSONObject source) {
        super(null);
        configure(source);
    }

    private static View identity(View view) {
        sequenceB = (sequenceA + 101) % 128;
        return view;
    }

    /**
     * Fires for the prefix-matched child registered in onViewDetached. Once the target class
     * appears under v, it is tracked and this listener is removed, so later layouts of v do
     * nothing; while it is still absent the listener stays for the next layout. Any throwable is
     * logged rather than thrown into the layout pass.
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        sequenceA = (sequenceB + 41) % 128;
        try {
            View view = findViewOfClass(v, targetClass);
            if (view != null) {
                int step = sequenceA + 13;
                sequenceB = step % 128;
                if (step % 2 != 0) {
                    track(view);
                    v.removeOnLayoutChangeListener(this);
                    throw null;
                }
                track(view);
                v.removeOnLayoutChangeListener(this);
            }
        } catch (Throwable th) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger2.log(decodeBlocks(new int[]{}, 19 - TextUtils.getOffsetAfter("", 0)).intern(),
                    decodeBlocks(new int[]{}, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 22).intern(),
                    th, false);
        }
    }

    /**
     * Casts the raw object to View, so a non-View argument fails with ClassCastException.
     */
    @Override
    public final View toView(Object o) {
        sequenceB = (sequenceA + 79) % 128;
        View view = identity((View) o);
        int step = sequenceB + 73;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            int quotient = 12 / 0;
        }
        return view;
    }

    /**
     * The new config goes to the base through setConfig before the class lookup, so the base keeps
     * it even when the lookup fails and the method returns early without subscribing.
     */
    public final void configure(JSONObject config) {
        WebViewConfig webViewConfig = new WebViewConfig(config);
        setConfig(webViewConfig);
        this.config = webViewConfig;
        try {
            targetClass = Class.forName(WebViewConfig.getClassName(webViewConfig));
        } catch (ClassNotFoundException e) {
            // The warning text puts the class name and then the exception message between two
            // fixed pieces.
            StringBuilder sb = new StringBuilder();
            sb.append(decodeBlocks(new int[]{}, TextUtils.indexOf("", "", 0) + 31).intern());
            sb.append(WebViewConfig.getClassName(webViewConfig));
            sb.append(decodeBlocks(new int[]{}, 1 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
            sb.append(e.getLocalizedMessage());
            // The length works out to 19: Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is
            // -16777216 as an int, and -16777197 minus that is 19.
            Logger3.warn(decodeBlocks(new int[]{}, -16777197 - Color.rgb(0, 0, 0)).intern(), sb.toString());
            return;
        }
        int next = (sequenceB + 67) % 128;
        sequenceA = next;
        sequenceB = (next + 11) % 128;
        // Reached only when the class lookup succeeded.
        subscribe();
    }

    /**
     * Runs the detach handler on null first: null is not a ViewGroup, so both searches return null
     * and nothing is tracked. It then registers through addListener, apart from the
     * addViewListener registration made in subscribe.
     */
    public final void start() {
        sequenceB = (sequenceA + 43) % 128;
        onViewDetached(null);
        LayoutObserver.getInstance().addListener(this);
        int step = sequenceA + 21;
        sequenceB = step % 128;
        if (step % 2 != 0) {
            int quotient = 3 / 0;
        }
    }

    /**
     * Supplies the payload source the base uses; this method returns DefaultWebViewSource, not
     * AltWebViewSource.
     */
    @Override
    public final WebViewMonitor createSource() {
        DefaultWebViewSource defaultSource = new DefaultWebViewSource();
        sequenceB = (sequenceA + 107) % 128;
        return defaultSource;
    }

    /**
     * Appends matches to the caller's list rather than returning a new one.
     */
    @Override
    public final void collect(View view, List<WebView> webViews) {
        sequenceA = (sequenceB + 21) % 128;
        collectWebViews(view, webViews);
        sequenceB = (sequenceA + 93) % 128;
    }

    /**
     * Returns this instance as the handler pair.
     */
    @Override
    public final CallbackHandler<WebView, View> asPair() {
        int current = sequenceB;
        int step = current + 67;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        current += 41;
        sequenceA = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return this;
    }

    /**
     * Collects WebView instances under view using the configured selector and flags; both branches
     * make the same call, so the counter parity does not change the result.
     */
    private void collectWebViews(View view, List<WebView> webViews) {
        int step = sequenceB + 125;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            ActivityUtils.collectViews(view, WebView.class, WebViewConfig.getViewSelector(this.config), true, false, null, this.config.flags, webViews);
        } else {
            ActivityUtils.collectViews(view, WebView.class, WebViewConfig.getViewSelector(this.config), true, false, null, this.config.flags, webViews);
        }
        sequenceA = (sequenceB + 117) % 128;
    }

    // Depth-first search for the first descendant whose class is assignable to the given class.
    private View findViewOfClass(View v, Class clazz) {
        // Only descendants are tested, never v itself, and a null v or a non-group view yields
        // null. Each child is tested before its own subtree, and an earlier child's whole subtree
        // is searched before later siblings; for root[A[B], C] where B and C both match, B is
        // returned.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            sequenceB = (sequenceA + 77) % 128;
            int index = 0;
            while (group.getChildCount() > index) {
                sequenceA = (sequenceB + 53) % 128;
                View child = group.getChildAt(index);
                // isAssignableFrom also accepts subclasses of the target class.
                if (clazz.isAssignableFrom(child.getClass())) {
                    return child;
                }
                View rootView = findViewOfClass(child, clazz);
                if (rootView != null) {
                    sequenceA = (sequenceB + 87) % 128;
                    return rootView;
                }
                index++;
            }
        }
        return null;
    }

    // Depth-first search for the first descendant whose class name starts with the prefix.
    private View findChildByClassName(View v, String prefix) {
        View view = null;
        int index = 0;
        // Uses the same traversal order as findViewOfClass but matches the fully qualified name
        // from getName, so a prefix must start with the package.
        if (v instanceof ViewGroup) {
            sequenceA = (sequenceB + 101) % 128;
            ViewGroup viewGroup = (ViewGroup) v;
            sequenceB = (sequenceA + 79) % 128;
            while (viewGroup.getChildCount() > index) {
                View child = viewGroup.getChildAt(index);
                if (child.getClass().getName().startsWith(prefix)) {
                    sequenceB = (sequenceA + 97) % 128;
                    view = child;
                    break;
                }
                // A null result from the subtree leaves view null and the loop moves on, so null
                // is returned when nothing matches.
                view = findChildByClassName(child, prefix);
                if (view != null) {
                    break;
                }
                index++;
            }
        }
        return view;
    }

    /**
     * Registers for attach and detach callbacks; configure calls it only after the class lookup
     * succeeds.
     */
    private void subscribe() {
        sequenceB = (sequenceA + 67) % 128;
        LayoutObserver.getInstance().addViewListener(this);
        int step = sequenceB + 39;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * If the target under view is already tracked, its entry is removed and onViewDetached reruns
     * the search on the same view. That search finds it again and passes it to track, so addView
     * is called for it anew; a target not yet tracked is left alone here.
     */
    @Override
    public final void onViewAttached(View view) {
        View v = findViewOfClass(view, targetClass);
        if (v != null) {
            sequenceB = (sequenceA + 67) % 128;
            if (trackedViews.remove(v) != null) {
                onViewDetached(view);
            }
        }
        int step = sequenceA + 121;
        sequenceB = step % 128;
        if (step % 2 != 0) {
            int quotient = 32 / 0;
        }
    }

    /**
     * Tracks the target if present. Otherwise, with a non-empty id prefix, it puts a layout
     * listener on the first child whose class name starts with that prefix, so onLayoutChange can
     * finish once the target appears. With an empty prefix and no target, nothing happens.
     */
    @Override
    public final void onViewDetached(View view) {
        sequenceA = (sequenceB + 83) % 128;
        View v = findViewOfClass(view, targetClass);
        if (v != null) {
            int step = sequenceB + 65;
            sequenceA = step % 128;
            if (step % 2 == 0) {
                track(v);
                throw null;
            }
            track(v);
        } else if (!TextUtils.isEmpty(WebViewConfig.getViewIdPrefix(this.config))) {
            sequenceB = (sequenceA + 111) % 128;
            View childByClassName = findChildByClassName(view, WebViewConfig.getViewIdPrefix(this.config));
            if (childByClassName != null) {
                sequenceB = (sequenceA + 15) % 128;
                childByClassName.addOnLayoutChangeListener(this);
                sequenceA = (sequenceB + 53) % 128;
            }
        }
    }

    /**
     * Guards addView with trackedViews so each live view is registered once; the id is the hash
     * code in hex, so a hash code of 255 gives "ff".
     */
    private void track(View view) {
        int step = sequenceB + 91;
        sequenceA = step % 128;
        if (step % 2 == 0) {
            trackedViews.containsKey(view);
            throw null;
        }
        if (!trackedViews.containsKey(view)) {
            trackedViews.put(view, true);
            addView(view, Integer.toHexString(view.hashCode()));
            sequenceA = (sequenceB + 41) % 128;
        }
    }

    // Decodes an obfuscated string stored as packed blocks of encrypted characters.
    private static String decodeBlocks(int[] data, int length) {
        // Holds CipherState.lock for the whole decode because the round state lives in
        // CipherState's static fields, which a concurrent caller would otherwise overwrite.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each int carries two chars, so the output holds data.length * 2 chars; four ints
            // form two blocks written to out[0..3] and out[4..7]. Only the first length chars are
            // kept, so length must not exceed that size.
            char[] out = new char[data.length << 1];
            // Works on a copy so the in-place reversals leave the shared keySchedule unchanged.
            int[] key = keySchedule.clone();
            CipherState.blockIndex = 0;
            while (true) {
                // blockIndex advances two ints per block, and each block also reads data[index +
                // 1], so the input is expected to have an even length.
                int index = CipherState.blockIndex;
                if (index >= data.length) {
                    return new String(out, 0, length);
                }
                int first = data[index];
                char c1 = block[0] = (char) (first >> 16);
                char c2 = block[1] = (char) first;
                char c3 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c4 = block[3] = (char) data[index];
                // Rebuilds the two 32-bit halves from their 16-bit chars; together they equal
                // data[index] and data[index + 1].
                CipherState.leftWord = (c1 << 16) + c2;
                CipherState.rightWord = (c3 << 16) + c4;
                // Reversing the subkeys makes the rounds below use them in the opposite order,
                // which undoes the encryption; the second reverse after the block restores the
                // order for the next block.
                CipherState.reverse(key);
                // Sixteen Feistel rounds: the left half is XORed with a subkey, passed through
                // CipherState.substitute and XORed into the right half, and then the halves swap.
                for (int round = 0; round < 16; round++) {
                    int mixed = CipherState.substitute(CipherState.leftWord ^= key[round]) ^ CipherState.rightWord;
                    int previous = CipherState.leftWord;
                    CipherState.leftWord = mixed;
                    CipherState.rightWord = previous;
                }
                // Undoes the swap from the last round, then whitens the two halves with subkeys 16
                // and 17.
                int left = CipherState.leftWord;
                int right = CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = left;
                int finalRight = left ^ key[16];
                CipherState.rightWord = finalRight;
                int finalLeft = right ^ key[17];
                CipherState.leftWord = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                CipherState.reverse(key);
                // Writes the four chars starting at twice the block's first int index.
                int position = CipherState.blockIndex;
                out[position << 1] = block[0];
                out[(position << 1) + 1] = block[1];
                out[(position << 1) + 2] = block[2];
                out[(position << 1) + 3] = block[3];
                CipherState.blockIndex = position + 2;
            }
        }
    }

    /**
     * Holds the settings read from one JSON object: three strings kept here, plus flags and lists
     * handed to the base config through its setters.
     */
    public final class WebViewConfig extends WebViewTrackerBase<WebView, View>.TrackerConfigBase {
        private static int configSequenceA = 1;
        private static int configSequenceB;
        /**
         * Constants mixed into each character, xorSeed by decodeXor and keySeed by decode.
         */
        private static long xorSeed = 99295043727978549L;
        private static long keySeed = 2231152186400035710L;
        private String className;
        private String viewIdPrefix;
        private String viewSelector;

        /**
         * Leaves every field unset; it serves as the tracker's config before the first configure
         * call.
         */
        public WebViewConfig() {}

        /**
         * Each JSON key name comes from decode or decodeXor with a seed computed from a platform
         * call. Missing keys fall back to optString's empty string or optBoolean's false, except
         * matchAll, which defaults to true, and logging and debug are set off here.
         */
        public WebViewConfig(JSONObject sourceToConfig) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            setViewSelector(sourceToConfig.optString(decode("", 1 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1))).intern()));
            setClassName(sourceToConfig.optString(decode("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern()));
            setViewIdPrefix(sourceToConfig.optString(decodeXor("", 27612 + ImageFormat.getBitsPerPixel(0)).intern()));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            setTag(sourceToConfig.optString(decode("", 1 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern()));
            setLogging(false);
            // anyMatch is on when one string setting is non-empty or either of two boolean
            // settings is true.
            setAnyMatch(!TextUtils.isEmpty(sourceToConfig.optString(decode("", TextUtils.getTrimmedLength("")).intern())) || sourceToConfig.optBoolean(decodeXor("", 36251 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()) || sourceToConfig.optBoolean(decodeXor("", TextUtils.lastIndexOf("", '0', 0) + 10428).intern()));
            float length = PointF.length(0.0f, 0.0f);
            setCaseSensitive(sourceToConfig.optBoolean(decodeXor("", 36251 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))).intern()));
            setRecursive(sourceToConfig.optBoolean(decode("", KeyEvent.keyCodeFromString("")).intern()));
            // excludedNames stays null when its string is empty; otherwise the string is split by
            // a pattern from decode, whose seed is 0 because Color.rgb(0, 0, 0) equals -16777216.
            setExcludedNames(TextUtils.isEmpty(sourceToConfig.optString(decodeXor("", 63977 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) ? null : Arrays.asList(sourceToConfig.optString(decodeXor("", 63977 - Drawable.resolveOpacity(0, 0)).intern()).split(decode("", -16777216 - Color.rgb(0, 0, 0)).intern())));
            setMatchAll(sourceToConfig.optBoolean(decodeXor("", 4001 - Color.blue(0)).intern(), true));
            setDebug(false);
            setSkipHidden(sourceToConfig.optBoolean(decode("", ViewConfiguration.getPressedStateDuration() >> 16).intern()));
            long uptimeMillis = SystemClock.uptimeMillis();
            setWatchUrls(sourceToConfig.optBoolean(decode("", 1 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))).intern()));
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            // urlPrefixes comes from a JSON array converted by JsonUtils2.toList, and optJSONArray
            // returns null when the key is missing.
            setUrlPrefixes(JsonUtils2.toList(sourceToConfig.optJSONArray(decodeXor("", (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)) + 5172).intern())));
        }

        private WebViewConfig setClassName(String str) {
            int step = configSequenceA + 43;
            configSequenceB = step % 128;
            if (step % 2 != 0) {
                this.className = str;
                throw null;
            }
            this.className = str;
            return this;
        }

        private WebViewConfig setViewIdPrefix(String str) {
            int current = configSequenceA = (configSequenceB + 109) % 128;
            this.viewIdPrefix = str;
            int step = current + 97;
            configSequenceB = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setViewSelector(String str) {
            int current = configSequenceB = (configSequenceA + 87) % 128;
            this.viewSelector = str;
            configSequenceA = (current + 65) % 128;
            return this;
        }

        /**
         * The static accessors read the private fields of the config passed in; the tracker calls
         * them with its current config.
         */
        public static String getViewSelector(WebViewConfig webViewConfig) {
            int current = configSequenceA;
            int step = current + 107;
            configSequenceB = step % 128;
            int parity = step % 2;
            String str = webViewConfig.viewSelector;
            if (parity != 0) {
                throw null;
            }
            current += 73;
            configSequenceB = current % 128;
            if (current % 2 != 0) {
                throw null;
            }
            return str;
        }

        public static String getClassName(WebViewConfig webViewConfig) {
            int current = configSequenceA;
            configSequenceB = (current + 23) % 128;
            String str = webViewConfig.className;
            configSequenceB = (current + 111) % 128;
            return str;
        }

        public static String getViewIdPrefix(WebViewConfig webViewConfig) {
            int current = configSequenceA = (configSequenceB + 61) % 128;
            String str = webViewConfig.viewIdPrefix;
            int step = current + 91;
            configSequenceB = step % 128;
            if (step % 2 != 0) {
                int quotient = 88 / 0;
            }
            return str;
        }

        /**
         * BitPermuter.permute builds a char array whose first four chars act as a repeating key.
         * Each later char is XORed with the key char at position % 4 and with (position - 4) *
         * keySeed cut to 16 bits, and the chars after the first four are returned.
         */
        private static String decode(String str, int seed) {
            char[] charArray = str != null ? str.toCharArray() : null;
            synchronized (BitPermuter.lock) {
                char[] permuted = BitPermuter.permute(keySeed, charArray, seed);
                BitPermuter.position = 4;
                while (BitPermuter.position < permuted.length) {
                    BitPermuter.offset = BitPermuter.position - 4;
                    permuted[BitPermuter.position] = (char) ((permuted[BitPermuter.position] ^ permuted[BitPermuter.position % 4]) ^ (BitPermuter.offset * keySeed));
                    BitPermuter.position++;
                }
                return new String(permuted, 4, permuted.length - 4);
            }
        }

        /**
         * XORs each char with multiplier * index XOR xorSeed, keeping the low 16 bits, so index 0
         * uses only the low bits of xorSeed. The working state lives in BannerCampaign's static
         * fields, which is why its lock is held throughout.
         */
        private static String decodeXor(String str, int multiplier) {
            char[] charArray = str != null ? str.toCharArray() : null;
            synchronized (BannerCampaign.lock) {
                BannerCampaign.multiplier = multiplier;
                char[] cArr = new char[charArray.length];
                BannerCampaign.position = 0;
                while (BannerCampaign.position < charArray.length) {
                    cArr[BannerCampaign.position] = (char) (charArray[BannerCampaign.position] ^ ((BannerCampaign.multiplier * BannerCampaign.position) ^ xorSeed));
                    BannerCampaign.position++;
                }
                return new String(cArr);
            }
        }
    }
}
