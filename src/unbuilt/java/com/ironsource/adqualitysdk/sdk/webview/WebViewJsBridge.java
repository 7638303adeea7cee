/*
 * Exposes bridge entry points that take a positional argument list, mostly read slot by slot with
 * getArgumentOf, and forward to WebView, View and MediaPlayer helpers such as WebViewHooks,
 * ListenerHooks, TaskDispatcher and ProxyFactory. The create*Callback factories build listener
 * objects that, when fired, put themselves, the wrapper and the event values ahead of a captured
 * list via mergeArgs and hand the result to a Dispatcher with the caller's Context3 and Context2.
 * The set* methods install such callbacks on a view or player, wrapping them first unless an
 * optional trailing boolean is true. Factory failures are caught, logged under the context tag
 * with a decoded message, and reported as a null return.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewJsBridge extends JsBridgeBase {
    /**
     * Slot 0 must hold the WebView; the chrome client comes straight from
     * WebViewHooks.createChromeClient, and getWebViewClient below follows the same pattern for the
     * page client.
     */
    public static WebChromeClient getWebChromeClient(List<Object> args) {
        WebView webView = getArgumentOf(args, 0, WebView.class);
        WebChromeClient wcc_ = WebViewHooks.createChromeClient(webView);
        return wcc_;
    }

    public static WebViewClient getWebViewClient(List<Object> args) {
        int n = 0;
        WebView webView = getArgumentOf(args, n, WebView.class);
        WebViewClient wvc_ = WebViewHooks.createWebViewClient(webView);
        return wvc_;
    }

    /**
     * Pairs the WebView in slot 0 with an interned identifier decoded by decryptText; disposeView
     * and resetWebView later read such a handle back from slot 0 of their own argument lists.
     */
    public static WebViewHandle createWebViewHandle(List<Object> args) {
        WebView webView = getArgumentOf(args, 0, WebView.class);
        String wvId = decryptText("", ImageFormat.getBitsPerPixel(0) + 1);
        WebViewHandle handle = WebViewHandle.create(webView, wvId.intern());
        return handle;
    }

    /**
     * Returns null when slot 0 yields no ExternalCallback, otherwise whatever its get() returns,
     * so a caller cannot tell a missing callback from one holding null.
     */
    public static Object getHandleValue(List<Object> args) {
        int n = 0;
        ExternalCallback callback = getArgumentOf(args, n, ExternalCallback.class);
        if (callback != null) {
            Object ob = callback.get();
            return ob;
        }
        return null;
    }

    /**
     * The test is left entirely to ProxyFactory.isProxy on whatever object sits in slot 0.
     */
    public static boolean isNativeObject(List<Object> args) {
        int n = 0;
        Object ob = getArgumentOf(args, n, Object.class);
        boolean bl = ProxyFactory.isProxy(ob);
        return bl;
    }

    /**
     * Returns null after disposing, as do the other helpers here that have nothing to report.
     */
    public static Object disposeView(List<Object> args) {
        WebViewHandle handle = getArgumentOf(args, 0, WebViewHandle.class);
        handle.dispose();
        return null;
    }

    public static Object resetWebView(List<Object> args) {
        int n = 0;
        WebViewHandle handle = getArgumentOf(args, n, WebViewHandle.class);
        handle.reset();
        return null;
    }

    /**
     * registerListener and unregisterListener work on the same TaskDispatcher singleton, so a task
     * added here is the one the remove call in unregisterListener acts on.
     */
    public static Object registerListener(List<Object> args) {
        int n = 0;
        JsTask task = getArgumentOf(args, n, JsTask.class);
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
        taskDispatcher.add(task);
        return null;
    }

    public static Object unregisterListener(List<Object> args) {
        JsTask task = getArgumentOf(args, 0, JsTask.class);
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
        taskDispatcher.remove(task);
        return null;
    }

    /**
     * getTouchListener and getClickListener both look up the view's listener through
     * ListenerHooks, using the view from slot 0.
     */
    public static View.OnTouchListener getTouchListener(List<Object> args) {
        int n = 0;
        View view = getArgumentOf(args, n, View.class);
        View.OnTouchListener onTouchListener = ListenerHooks.getTouchListener(view);
        return onTouchListener;
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        View view = getArgumentOf(args, 0, View.class);
        View.OnClickListener onClickListener = ListenerHooks.getClickListener(view);
        return onClickListener;
    }

    /**
     * Slot 0 is the class to proxy, slot 1 the target object, optional slot 2 an as-argument flag
     * and optional slot 3 a name; optional slots are read only when the list is long enough, so a
     * two-item list gives false and the class's simple name.
     */
    public final Object createProxy(final Context2 context2, List<Object> args) {
        boolean bl = false;
        Class cls = getArgumentOf(args, 0, Class.class);
        Object ob = getArgumentOf(args, 1, Object.class);
        if (args.size() > 2) {
            bl = getArgumentOf(args, 2, Boolean.class).booleanValue();
        }
        String string2 = args.size() > 3 ? getArgumentOf(args, 3, String.class) : cls.getSimpleName();
        // Copied into finals so the anonymous handler below can capture them.
        final String name = string2;
        final boolean asArgument = bl;
        ProxyFactory.ProxyHandler proxyHandler = new ProxyFactory.ProxyHandler() {
            // Key characters for the block decoder below; nothing in this code reassigns them.
            private static char keyA = '\ub866';
            private static char keyB = '\ubaa2';
            private static char keyC = '\u93bc';
            private static char keyD = '\u7cf1';

            // Decodes an obfuscated string literal block by block.
            private static String decode(String str, int length) {
                char[] chars = str != null ? str.toCharArray() : null;
                synchronized (BlockDecoder.lock) {
                    char[] out = new char[chars.length];
                    BlockDecoder.position = 0;
                    char[] block = new char[2];
                    while (true) {
                        int pos = BlockDecoder.position;
                        if (pos >= chars.length) {
                            return new String(out, 0, length);
                        }
                        block[0] = chars[pos];
                        pos++;
                        block[1] = chars[pos];
                        int sum = 58224;
                        // Sixteen rounds per block; sum starts at 58224 and drops by 40503 each
                        // round, wrapping as an int, and each half is reduced by a keyed, shifted
                        // mix of the other half.
                        for (int round = 0; round < 16; round++) {
                            char second = block[1];
                            char first = block[0];
                            char next = (char) (second - (first + sum ^ (first << 4) + keyB ^ (first >>> 5) + keyA));
                            block[1] = next;
                            int mixed = next + sum ^ (next << 4) + keyD;
                            block[0] = (char) (first - ((next >>> 5) + keyC ^ mixed));
                            sum -= 40503;
                        }
                        // The shared cursor is read again instead of using pos, which was advanced
                        // by one, so the decoded pair lands at the block's starting index.
                        int current = BlockDecoder.position;
                        out[current] = block[0];
                        out[current + 1] = block[1];
                        BlockDecoder.position = current + 2;
                    }
                }
            }

            // Called for each method invoked on the proxy; the dispatch name joins the proxy name,
            // a decoded infix and the invoked method's name.
            @Override
            public final void invoke(Object proxy, Method method, Object[] methodArgs) {
                if (method == null) {
                    return;
                }
                try {
                    String methodName = name
                            + decode("", 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern()
                            + method.getName();
                    // If the proxy is not an ExternalCallback the cast throws, and the call is
                    // only logged by the catch below instead of dispatched.
                    ExternalCallback callback = (ExternalCallback) proxy;
                    // mergeArgs puts the proxy first, then the call arguments; a no-argument call
                    // arrives with a null array and becomes an empty list, so a call with (a, b)
                    // yields [proxy, a, b].
                    List list = WebViewJsBridge.mergeArgs(
                            methodArgs != null ? Arrays.asList(methodArgs) : new ArrayList(),
                            new Object[]{callback});
                    ArrayList<Object> arrayList = new ArrayList<Object>();
                    // With the flag set the whole list becomes a single element, so [proxy, a, b]
                    // turns into [[proxy, a, b]].
                    if (asArgument) {
                        arrayList.add(list);
                        list = arrayList;
                    }
                    context2.getDispatcher().dispatch(methodName, list);
                }
                catch (Exception exception) {
                    // Any failure is logged with the method and proxy names inside decoded text
                    // and then swallowed, so the proxied call returns normally.
                    String string3 = context2.getTag();
                    String string7 = decode("", 15 - ExpandableListView.getPackedPositionType(0L)).intern()
                            + method.getName()
                            + decode("", 10 - TextUtils.lastIndexOf("", '0', 0, 0)).intern()
                            + name
                            + decode("", 9 - TextUtils.getTrimmedLength("")).intern();
                    Logger2.log(string3, string7, exception);
                }
            }
        };
        // The handler is given to ProxyFactory together with the class and target read from slots
        // 0 and 1.
        return ProxyFactory.createProxy(cls, ob, proxyHandler);
    }

    /**
     * Slot 0 is the Dispatcher, slot 1 the captured list and optional slot 2 the as-argument flag;
     * all three, with this bridge, the handler and the context, go into Cz2Closure5, and any
     * exception while reading them becomes a logged null return.
     */
    public final Object createJsCallback(Context2 context2, List<Object> args, Context3 handler) {
        Cz2Closure5 callback;
        try {
            Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            List<Object> list = getListArgument(args, 1);
            boolean asArg = WebViewJsBridge.readFlag(args, 2);
            callback = new Cz2Closure5(this, list, asArg, dispatcher, handler, context2);
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            long l = ViewConfiguration.getZoomControlsTimeout();
            long l2 = SystemClock.uptimeMillis();
            long l3 = android.os.Process.getElapsedCpuTime();
            String string4 = unscrambleChars((char) ((l < 0L ? -1 : (l == 0L ? 0 : 1)) - 1),
                    (l2 < 0L ? -1 : (l2 == 0L ? 0 : 1)) + 153,
                    (l3 < 0L ? -1 : (l3 == 0L ? 0 : 1)) + 36);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * Slot 0 is the player and slot 1 the callback; when the optional slot 2 flag is true the
     * callback is installed as given, otherwise it is first wrapped in Cz2Closure.
     * setTouchListener, setViewListener, setPlayerErrorListener, setCompletionListener and
     * setPlayerCallback repeat this pattern with their own wrappers.
     */
    public final Object setPlayerPreparedListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArgumentOf(args, 0, MediaPlayer.class);
        PreparedListenerWrapper.PreparedCallback callback = getArgumentOf(args, 1, PreparedListenerWrapper.PreparedCallback.class);
        if (WebViewJsBridge.readFlag(args, 2)) {
            ListenerHooks.hookPreparedListener(mediaPlayer, callback);
            return null;
        }
        ListenerHooks.hookPreparedListener(mediaPlayer, new Cz2Closure(callback));
        return null;
    }

    /**
     * Builds a prepared-event callback from the Dispatcher in slot 0 and the captured list in slot
     * 1.
     */
    public final Object createPreparedCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        PreparedListenerWrapper.PreparedCallback callback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            callback = new PreparedListenerWrapper.PreparedCallback() {
                @Override
                public final void dispatchPrepared(PreparedListenerWrapper wrapper, MediaPlayer mediaPlayer) {
                    // Event values come before the captured list, so with captured [x] the
                    // dispatch receives [this, wrapper, mediaPlayer, x].
                    dispatcher.dispatch(handler, context2, WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, mediaPlayer}));
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            long l = SystemClock.currentThreadTimeMillis();
            String string4 = decryptText("", (l < -1L ? -1 : (l == -1L ? 0 : 1)) - 1);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * Reads two Dispatchers from slots 0 and 1, the captured list from slot 2 and an optional flag
     * from slot 3, and passes them with this bridge, the handler and the context to Cz2Closure4.
     */
    public final Object createPairCallback(Context2 context2, List<Object> args, Context3 handler) {
        Cz2Closure4 pairCallback;
        try {
            Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            Dispatcher dispatcher2 = getArgumentOf(args, 1, Dispatcher.class);
            List<Object> list = getListArgument(args, 2);
            boolean asArg = WebViewJsBridge.readFlag(args, 3);
            pairCallback = new Cz2Closure4(this, dispatcher, dispatcher2, list, asArg, handler, context2);
        }
        catch (Exception exception) {
            String string2 = context2.getTag();
            String string4 = decryptText("", View.resolveSize(0, 0)).intern();
            Logger2.log(string2, string4, exception);
            return null;
        }
        return pairCallback;
    }

    /**
     * Has no try block, unlike the other factories: slot 1, when present, must hold a List whose
     * items are copied into a fresh list, and a null Dispatcher yields null instead of a task.
     */
    public final JsTask createTaskCallback(Context2 context2, List<Object> args, Context3 handler) {
        Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
        List<Object> list = new ArrayList<Object>();
        if (args.size() > 1) {
            List list2 = getArgumentOf(args, 1, List.class);
            list.addAll(list2);
        }
        if (dispatcher != null) {
            return new Cz2Closure3(list, dispatcher, handler, context2);
        }
        return null;
    }

    public final Object setTouchListener(List<Object> args) {
        View view = getArgumentOf(args, 0, View.class);
        TouchListenerWrapper.TouchCallback callback = getArgumentOf(args, 1, TouchListenerWrapper.TouchCallback.class);
        if (WebViewJsBridge.readFlag(args, 2)) {
            ListenerHooks.wrapTouchListener(view, callback);
        } else {
            ListenerHooks.wrapTouchListener(view, new Cz2Closure14(callback));
        }
        return null;
    }

    public final Object setViewListener(List<Object> args) {
        View view = getArgumentOf(args, 0, View.class);
        ClickListenerWrapper.ClickCallback callback = getArgumentOf(args, 1, ClickListenerWrapper.ClickCallback.class);
        if (WebViewJsBridge.readFlag(args, 2)) {
            ListenerHooks.wrapClickListener(view, callback);
        } else {
            ListenerHooks.wrapClickListener(view, new Cz2Closure12(callback));
        }
        return null;
    }

    /**
     * Builds a SeekCallback; each seek-complete event dispatches [this, wrapper, mediaPlayer]
     * followed by the captured list from slot 1.
     */
    public final Object createDeferredCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        SeekListenerWrapper.SeekCallback callback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            callback = new SeekListenerWrapper.SeekCallback() {
                @Override
                public final void dispatchSeekComplete(SeekListenerWrapper wrapper, MediaPlayer mediaPlayer) {
                    dispatcher.dispatch(handler, context2, WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, mediaPlayer}));
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            float maxVolume = AudioTrack.getMaxVolume();
            long l = ViewConfiguration.getGlobalActionKeyTimeout();
            long l2 = ExpandableListView.getPackedPositionForChild(0, 0);
            String string4 = unscrambleChars((char) (1 - (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1))),
                    (l < 0L ? -1 : (l == 0L ? 0 : 1)) + 107,
                    (l2 < 0L ? -1 : (l2 == 0L ? 0 : 1)) + 47);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * Builds a ClickCallback whose dispatch list holds the callback, wrapper and clicked view
     * ahead of the captured list.
     */
    public final Object createViewCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        ClickListenerWrapper.ClickCallback clickCallback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            clickCallback = new ClickListenerWrapper.ClickCallback() {
                @Override
                public final void dispatchClick(ClickListenerWrapper wrapper, View view) {
                    dispatcher.dispatch(handler, context2, WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, view}));
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            char c = (char) View.MeasureSpec.getSize(0);
            long l = SystemClock.currentThreadTimeMillis();
            String string4 = unscrambleChars(c, (l < -1L ? -1 : (l == -1L ? 0 : 1)) - 1,
                    View.MeasureSpec.getSize(0) + 34);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return clickCallback;
    }

    /**
     * The error callback is installed through ListenerHooks.hookInfoListener; the slot 2 flag
     * decides whether Cz2Closure7 wraps it first.
     */
    public final Object setPlayerErrorListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArgumentOf(args, 0, MediaPlayer.class);
        ErrorListenerWrapper.ErrorCallback callback = getArgumentOf(args, 1, ErrorListenerWrapper.ErrorCallback.class);
        if (WebViewJsBridge.readFlag(args, 2)) {
            ListenerHooks.hookInfoListener(mediaPlayer, callback);
            return null;
        }
        ListenerHooks.hookInfoListener(mediaPlayer, new Cz2Closure7(callback));
        return null;
    }

    /**
     * Unlike the void callbacks, the dispatch result is turned into a boolean with asBoolean and
     * returned; the MotionEvent follows the view in the dispatched list.
     */
    public final Object createTouchCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        TouchListenerWrapper.TouchCallback touchCallback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            touchCallback = new TouchListenerWrapper.TouchCallback() {
                @Override
                public final boolean dispatchTouch(TouchListenerWrapper wrapper, View view, MotionEvent motionEvent) {
                    return dispatcher.dispatch(handler, context2,
                            WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, view, motionEvent})).asBoolean();
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            char c = (char) (39702 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
            long l = ViewConfiguration.getGlobalActionKeyTimeout();
            String string4 = unscrambleChars(c, 35 - (l < 0L ? -1 : (l == 0L ? 0 : 1)),
                    (byte) KeyEvent.getModifierMetaStateMask() + 35);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return touchCallback;
    }

    public final Object setCompletionListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArgumentOf(args, 0, MediaPlayer.class);
        CompletionListenerWrapper.CompletionCallback callback = getArgumentOf(args, 1, CompletionListenerWrapper.CompletionCallback.class);
        if (WebViewJsBridge.readFlag(args, 2)) {
            ListenerHooks.hookCompletionListener(mediaPlayer, callback);
        } else {
            ListenerHooks.hookCompletionListener(mediaPlayer, new Cz2Closure2(callback));
        }
        return null;
    }

    /**
     * Installs a seek-complete callback such as one from createDeferredCallback, wrapped in
     * Cz2Closure10 unless the slot 2 flag is true.
     */
    public final Object setPlayerCallback(List<Object> args) {
        MediaPlayer mediaPlayer = getArgumentOf(args, 0, MediaPlayer.class);
        SeekListenerWrapper.SeekCallback callback = getArgumentOf(args, 1, SeekListenerWrapper.SeekCallback.class);
        boolean bl2 = WebViewJsBridge.readFlag(args, 2);
        if (bl2) {
            ListenerHooks.hookSeekCompleteListener(mediaPlayer, callback);
        } else {
            ListenerHooks.hookSeekCompleteListener(mediaPlayer, new Cz2Closure10(callback));
        }
        return null;
    }

    /**
     * Builds a completion callback; the dispatched list holds the callback, wrapper and player
     * ahead of the captured list.
     */
    public final Object createCompletionCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        CompletionListenerWrapper.CompletionCallback callback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            callback = new CompletionListenerWrapper.CompletionCallback() {
                @Override
                public final void dispatchCompletion(CompletionListenerWrapper wrapper, MediaPlayer mediaPlayer) {
                    dispatcher.dispatch(handler, context2, WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, mediaPlayer}));
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            String string4 = decryptText("", -1 - TextUtils.lastIndexOf("", '0', 0));
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * what and extra are boxed and appended after the player, so what=1, extra=-4 with captured
     * [x] dispatches [this, wrapper, mediaPlayer, 1, -4, x], and the result is read back with
     * asBoolean.
     */
    public final Object createErrorCallback(final Context2 context2, List<Object> args, final Context3 handler) {
        ErrorListenerWrapper.ErrorCallback callback;
        try {
            final Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            final List<Object> list = getListArgument(args, 1);
            callback = new ErrorListenerWrapper.ErrorCallback() {
                @Override
                public final boolean dispatchError(ErrorListenerWrapper wrapper, MediaPlayer mediaPlayer, int what, int extra) {
                    return dispatcher.dispatch(handler, context2,
                            WebViewJsBridge.mergeArgs(list, new Object[]{this, wrapper, mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra)}))
                            .asBoolean();
                }
            };
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            String string4 = unscrambleChars((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    android.os.Process.getGidForName("") + 69, 39 - TextUtils.lastIndexOf("", '0', 0));
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * Follows createJsCallback's slot layout but hands the values to Cz2Closure9 in a different
     * order.
     */
    public final Object createArgumentCallback(Context2 context2, List<Object> args, Context3 handler) {
        Cz2Closure9 callback;
        try {
            Dispatcher dispatcher = getArgumentOf(args, 0, Dispatcher.class);
            List<Object> list = getListArgument(args, 1);
            boolean asArg = WebViewJsBridge.readFlag(args, 2);
            callback = new Cz2Closure9(this, asArg, dispatcher, handler, context2, list);
        }
        catch (Exception exception) {
            String string3 = context2.getTag();
            String string4 = unscrambleChars((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    TextUtils.lastIndexOf("", '0', 0) + 192, (ViewConfiguration.getFadingEdgeLength() >> 16) + 32);
            Logger2.log(string3, string4.intern(), exception);
            return null;
        }
        return callback;
    }

    /**
     * The array supplies the leading values and the list the trailing ones; see buildArgs.
     */
    public static List mergeArgs(List list, Object[] objArr) {
        List arrList = buildArgs(list, objArr);
        return arrList;
    }

    // Builds a new list with the given values first, followed by the optional extra arguments.
    private static List<Object> buildArgs(List<Object> list, Object... objArr) {
        // Arrays.asList is copied into a growable ArrayList because its fixed-size view rejects
        // addAll; a null list leaves only the leading values, and list [x, y] with values [a]
        // gives [a, x, y].
        ArrayList<Object> arrList = new ArrayList<Object>(Arrays.asList(objArr));
        if (list != null) {
            arrList.addAll(list);
        }
        return arrList;
    }

    /**
     * Returns false when slot n is absent, so optional flags default to false; for args of size 2
     * and n = 2 the result is false, while a present slot must unwrap to a Boolean.
     */
    private static boolean readFlag(List<Object> args, int n) {
        boolean bl = false;
        if (args.size() > n) {
            bl = getArgumentOf(args, n, Boolean.class).booleanValue();
        }
        return bl;
    }

    // Decodes an obfuscated string literal; the first four characters are dropped from the result.
    private static String decryptText(String str, int i) {
        char[] cArr = str != null ? str.toCharArray() : null;
        synchronized (BitPermuter.lock) {
            char[] cArr3 = BitPermuter.permute(keySalt, cArr, i);
            BitPermuter.counterB = 4;
            while (true) {
                int i2 = BitPermuter.counterB;
                if (i2 >= cArr3.length) {
                    return new String(cArr3, 4, cArr3.length - 4);
                }
                int offset = BitPermuter.counterA = i2 - 4;
                // Offset counts from 0 at index 4, so index 6 is mixed with cArr3[2] and 2 *
                // keySalt, truncated to a char.
                cArr3[i2] = (char) (cArr3[i2] ^ cArr3[i2 % 4] ^ offset * keySalt);
                BitPermuter.counterB = i2 + 1;
            }
        }
    }

    /**
     * keyMask feeds unscrambleChars and keySalt feeds decryptText; both are assigned once in the
     * static block and then only read.
     */
    private static long keyMask;
    private static long keySalt;
    private static char[] keyChars;

    static {
        keySalt = -3112093523340093020L;
        keyMask = 8163304008932804661L;
        keyChars = new char[]{};
    }

    // Decodes an obfuscated string from a slice of keyChars.
    private static String unscrambleChars(char c, int n, int n2) {
        synchronized (CharScrambler.lock) {
            char[] chars = new char[n2];
            CharScrambler.index = 0;
            while (true) {
                int idx = CharScrambler.index;
                if (idx >= n2) {
                    return new String(chars);
                }
                chars[idx] = (char) (keyChars[n + idx] ^ idx * keyMask ^ c);
                CharScrambler.index = idx + 1;
            }
        }
    }
}
