/*
 * Tracks WebViews for an ad-quality tracker. trackView wraps each new view in a WebViewHandle,
 * gives it a fresh listener and registers for layout changes. The first handle tracked becomes the
 * current session, whose view and details are exposed. Tracking and layout changes both lead to
 * refreshView, which does nothing until configure sets enabled; after that it releases handles
 * whose view is not ready and injects the script. detachAll undoes every registration, and static
 * accessors let the listener tasks in this package read the prefixes, strict flag and session
 * details.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewMonitor<T> extends AbstractTracker implements View.OnLayoutChangeListener {

    // URL prefixes a loaded page has to start with in strict mode; null or empty accepts any URL
    private List<String> urlPrefixes;
    /**
     * Rebuilt on every configure call; refreshView injects through whichever instance is current.
     */
    private WebViewScriptInjector config;
    private boolean enabled, strictMode;

    /**
     * Handle of the first view tracked since the last detachAll; views tracked later never replace
     * it.
     */
    private WebViewHandle session;
    /**
     * Weak keys let a WebView that is otherwise unreachable drop out together with its handle;
     * containsKey on this map stops a view from being tracked twice.
     */
    private Map<WebView, WebViewHandle> sessions = new WeakHashMap<>();
    private String key;
    /**
     * Holds one listener per tracked view; detachAll calls removeListener on every handle with
     * every listener in this list, not only the one added to that handle.
     */
    private List<WebViewListener> listeners = new ArrayList<>();

    /**
     * The load task calls this with the WebView to build the typed info it passes on.
     */
    public abstract T createPayload(final WebView view);

    public static HandleInfo.Details sessionDetailsOf(WebViewMonitor monitor) {
        return monitor.getSessionDetails();
    }

    public static void refreshTrackedView(WebViewMonitor monitor, WebView view) {
        monitor.refreshView(view);
    }

    public static List getUrlPrefixes(WebViewMonitor monitor) {
        return monitor.urlPrefixes;
    }

    public static boolean isStrict(WebViewMonitor monitor) {
        return monitor.strictMode;
    }

    public static JSONObject jsonFromEncoded(String source) {
        return parseJson(source);
    }

    @Override
    public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Other views using this listener are ignored, and only views still in sessions are
        // refreshed.
        if (v instanceof WebView) {
            try {
                final WebView webView = (WebView) v;
                if (sessions.containsKey(webView)) {
                    refreshView(webView);
                }
            } catch (Throwable throwable) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                ErrorReporter.report(decodeString(10 - (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)), "", true, 16 - (ViewConfiguration.getLongPressTimeout() >> 16), TextUtils.getCapsMode("", 0, 0) + 232).intern(), decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16, "", true, 23 - (ViewConfiguration.getTouchSlop() >> 8), 231 - TextUtils.indexOf("", '0')).intern(), throwable, false);
            }
        }
    }

    @Override
    public final void fillPayload(final JSONObject payload, final Object view, final Object info) {
        // Unchecked casts: a view that is not a WebView throws ClassCastException here.
        fillWebViewPayload(payload, (WebView) view, (T) info);
    }

    @Override
    public final void fillPayloadTyped(final JSONObject payload, final Object view, final Object info) {
        // Goes through addPayload so the attached flag is written before the superclass fills the
        // rest.
        addPayload(payload, (WebView) view, (T) info);
    }

    private HandleInfo.Details getSessionDetails() {
        return session != null ? session.getDetails() : null;
    }

    public final void configure(final String url, final List<String> prefixes, final boolean enabled,
                                final boolean strictMode, final boolean fbAutoEvents) {
        this.enabled = enabled;
        config = new WebViewScriptInjector(url, fbAutoEvents);
        this.strictMode = strictMode;
        urlPrefixes = prefixes;
    }

    /**
     * After this no view is tracked, so the next trackView starts a new session.
     */
    public final void detachAll() {
        for (WebView w : sessions.keySet()) {
            w.removeOnLayoutChangeListener(this);
            WebViewHandle s = sessions.get(w);
            for (WebViewListener l : listeners) {
                s.removeListener(l);
            }
        }
        listeners.clear();
        session = null;
        sessions.clear();
    }

    private WebViewListener createListener() {
        return new Z2Closure3(this);
    }

    public final void addPayload(final JSONObject payload, final WebView webView, final T info) {
        putAttachedFlag(payload, webView);
        super.fillPayloadTyped(payload, webView, info);
    }

    /**
     * Callers first check containsKey or have just put the view, because sessions.get returns null
     * for an unknown view. A view whose client is not ready has its handle released but is still
     * sent to the injector.
     */
    private void refreshView(final WebView v) {
        final WebViewHandle s = sessions.get(v);
        if (enabled && s.isAttached()) {
            if (!WebClientFactory.isReady(v)) {
                s.release();
            }
            notifyView(v);
        }
    }

    public final WebView getWebView() {
        return session != null ? session.getView() : null;
    }

    private void notifyView(final WebView v) {
        config.inject(v);
    }

    @Override
    public final String getKey(final Object context) {
        return key;
    }

    // Stores whether the view is attached to a window
    private static void putAttachedFlag(final JSONObject json, final WebView webView) {
        // A null view adds nothing; otherwise the flag is true only while the view has a window
        // token.
        if (webView == null) {
            return;
        }
        try {
            json.put(ObfuscatedStrings.ATTACHED_KEY, webView.getWindowToken() != null);
        } catch (JSONException ignored) {
        }
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    /**
     * A null list is ignored; null or already tracked views inside it are skipped by trackView.
     */
    public final void trackAll(final List<WebView> webViews) {
        if (webViews != null) {
            for (WebView wv : webViews) {
                trackView(wv);
            }
        }
    }

    public final void trackView(final WebView v) {
        if (v != null && !sessions.containsKey(v)) {
            final WebViewHandle handle = WebViewHandle.create(v, decodeString(1 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", true, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9, 219 - View.combineMeasuredStates(0, 0)).intern());
            // Later views are still monitored through sessions, but only the first becomes the
            // session.
            if (session == null) {
                session = handle;
            }
            sessions.put(v, handle);
            final WebViewListener listener = createListener();
            listeners.add(listener);
            handle.addListener(listener);

            // Refreshes once right away so injection does not wait for the first layout change.
            refreshView(v);
            v.addOnLayoutChangeListener(this);
        }
    }

    private void fillWebViewPayload(final JSONObject payload, final WebView view, final T info) {
        // The excluded entry is dropped before the superclass fills the payload.
        payload.remove(ObfuscatedStrings.EXCLUDED_KEY);
        super.fillPayload(payload, view, info);
    }

    // URL-decodes the source and parses it; falls back to an empty object
    private static JSONObject parseJson(final String source) {
        // Any exception from decoding or parsing is logged, and an empty decoded string also falls
        // through; both cases return a new empty object.
        try {
            float complexValue = TypedValue.complexToFloat(0);
            final String urlDecodedSource = URLDecoder.decode(source, decodeString(4 - (complexValue > 0.0f ? 1 : (complexValue == 0.0f ? 0 : -1)), "", true, Color.rgb(0, 0, 0) + 16777221, 203 - TextUtils.getTrimmedLength("")).intern());
            if (!TextUtils.isEmpty(urlDecodedSource)) {
                return IronSourceNetworkBridge.jsonObjectInit(urlDecodedSource);
            }
        } catch (Exception e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            String tag = decodeString(View.MeasureSpec.getSize(0) + 9, "", true, 17 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), 232 - View.getDefaultSize(0, 0)).intern();
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            SdkLogger.log(tag, decodeString((packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 9, "", false, 18 - (ViewConfiguration.getPressedStateDuration() >> 16), KeyEvent.getDeadChar(0, 0) + 232).intern(), e);
        }
        return IronSourceNetworkBridge.jsonObjectInit();
    }

    // Shifts each char by an offset, rotates the result and optionally reverses it
    private static String decodeString(int shift, String source, final boolean reverse, int length, int offset) {
        char[] charArray = (char[]) (source != null ? source.toCharArray() : source);
        // One shared lock guards the whole transform because the index and shift live in static
        // fields of CharDecodeState.
        synchronized (CharDecodeState.lock) {
            char[] job = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                CharDecodeState.current = charArray[CharDecodeState.index];
                // Each output char is the input char plus offset minus 135, wrapping within the
                // char range.
                job[CharDecodeState.index] = (char) (CharDecodeState.current + offset);
                job[CharDecodeState.index] -= 135;
                CharDecodeState.index++;
            }
            // A positive shift rotates left: with length 5 and shift 2, abcde becomes cdeab.
            if (shift > 0) {
                CharDecodeState.shift = shift;
                char[] replacement = new char[length];
                System.arraycopy(job, 0, replacement, 0, length);
                System.arraycopy(replacement, 0, job, length - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(replacement, CharDecodeState.shift, job, 0, length - CharDecodeState.shift);
            }
            // Reversal runs after rotation, so the cdeab from the example above comes out as
            // baedc.
            if (reverse) {
                char[] replacement = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    replacement[CharDecodeState.index] = job[length - CharDecodeState.index - 1];
                    ++CharDecodeState.index;
                }
                job = replacement;
            }
            return new String(job);
        }
    }
}
