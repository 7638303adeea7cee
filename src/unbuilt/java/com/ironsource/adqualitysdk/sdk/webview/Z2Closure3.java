/*
 * Routes messages and page events from a monitored WebView to the WebViewMonitor passed to the
 * constructor. onJsMessageValue reads a command name and a JSON argument from one string, picks a
 * monitor action by comparing the name to strings built by two decoder helpers, and hands over the
 * parsed JSON together with a fresh payload from createPayload. onJsMessage wraps raw script text
 * in a nested JSON object before passing it on. Page-state changes are posted to the main thread
 * rather than handled inline. The decoders keep their loop state in static fields of other
 * classes, so each runs under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import org.json.JSONObject;

final class Z2Closure3 implements WebViewListener {
    /**
     * The monitor that receives every action. It is set once in the constructor and never
     * replaced.
     */
    final WebViewMonitor monitor;

    public Z2Closure3(final WebViewMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onJsMessageValue(final WebView webView, final String s, final String s2) {
        Z2Closure3.counterB = (Z2Closure3.counterA + 7) % 128;
        // s2 must contain '?': without it indexOf gives -1 and substring(0, -1) throws. Only the
        // first '?' splits the string, so for "cmd?{...}" the name is "cmd" and everything after
        // that first '?' is the JSON text.
        final String substring = s2.substring(0, s2.indexOf('?'));
        final String substring2 = s2.substring(s2.indexOf('?') + 1);
        // The branches are exclusive and tested in order, so only the first matching name acts; an
        // unmatched name does nothing.
        if (substring.equals(decodeText(TextUtils.indexOf("", "") + 5, "", true, 6 - Color.argb(0, 0, 0, 0), View.combineMeasuredStates(0, 0) + 204).intern())) {
            WebViewMonitor.injectTracker(this.monitor, webView);
        }
        else if (substring.equals(decodeText(TextUtils.getOffsetBefore("", 0) + 5, "", true, 7 - Long.signum(Process.getElapsedCpuTime()), 204 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern())) {
            Z2Closure3.counterB = (Z2Closure3.counterA + 63) % 128;
            final JSONObject json = WebViewMonitor.parseJson(substring2);
            final WebViewMonitor monitor = this.monitor;

            monitor.addPayload(json, webView, monitor.createPayload(webView));
        }
        else if (substring.equals(decodeSequence("", 6 - Color.alpha(0)).intern())) {
            // This branch also passes the callback taken from the monitor by peekCallback.
            this.monitor.fillPayload(WebViewMonitor.parseJson(substring2), webView, WebViewMonitor.peekCallback(this.monitor), this.monitor.createPayload(webView));
        }
        else if (substring.equals(decodeSequence("", 6 - KeyEvent.getDeadChar(0, 0)).intern())) {
            final JSONObject json2 = WebViewMonitor.parseJson(substring2);
            // The attached-to-window key is removed from the incoming JSON before putAttachedFlag
            // gets it, so a value the page sent for that key is not passed on.
            json2.remove(JsonKeys.ATTACHED_TO_WINDOW);
            final WebViewMonitor monitor2 = this.monitor;
            monitor2.putAttachedFlag(json2, webView, monitor2.createPayload(webView));
        }
        else if (substring.equals(decodeText(Color.green(0) + 6, "", false, (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 6, ExpandableListView.getPackedPositionChild(0L) + 205).intern())) {
            Z2Closure3.counterA = (Z2Closure3.counterB + 123) % 128;
            final JSONObject json3 = WebViewMonitor.parseJson(substring2);
            // All four fields are read with optString, so a missing key gives an empty string
            // instead of an exception.
            Logger.log(json3.optString(decodeSequence("", 3 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern()), json3.optString(decodeSequence("", (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1) + 5).intern()), json3.optString(decodeText(Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 3, "", true, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6, View.MeasureSpec.getSize(0) + 204).intern()), json3.optString(decodeSequence("", 5 - ExpandableListView.getPackedPositionType(0L)).intern()));
        }
    }
    
    /**
     * counterA and counterB are only ever set from each other, modulo 128, so both stay in 0..127.
     */
    private static int counterA;
    
    private static int counterB;
    
    static {
        Z2Closure3.counterA = 1;
        Z2Closure3.counterB = 0;
        KeyA = '\uf97f';
        KeyB = '\ubdd3';
        KeyC = '\u52c8';
        KeyD = '\u1465';
    }
    
    /**
     * The decodeText parameter with the same name shadows this field, which is why the field is
     * written as Z2Closure3.offset there.
     */
    private static int offset = 100;

    // Decodes a string by offsetting each character, rotating the result and optionally reversing it.
    private static String decodeText(int rotation, String inputString, boolean b, int originalStrLen, int offset) {
        // The characters are read as originalStrLen long, so the input must hold at least that
        // many of them.
        final char[] original = (char[]) ((inputString != null) ? inputString.toCharArray() : inputString);
        // The lock is needed because the loop index and the current character are shared static
        // fields of RemoteRepositoryImpl.
        synchronized (RemoteRepositoryImpl.lock) {
            final char[] decodedString = new char[originalStrLen];
            for (RemoteRepositoryImpl.index = 0; RemoteRepositoryImpl.index < originalStrLen; ++RemoteRepositoryImpl.index) {
                RemoteRepositoryImpl.current = original[RemoteRepositoryImpl.index];
                // Each character gets the offset argument added and this class's offset of 100
                // taken away. With an argument of 204, every character rises by 104.
                decodedString[RemoteRepositoryImpl.index] = (char)(RemoteRepositoryImpl.current + offset);
                final char[] array = decodedString;
                final int index = RemoteRepositoryImpl.index;
                array[index] -= Z2Closure3.offset;
            }
            if (rotation > 0) {
                RemoteRepositoryImpl.shift = rotation;
                final char[] savedString = new char[originalStrLen];
                System.arraycopy(decodedString, 0, savedString, 0, originalStrLen);
                // These two copies rotate the text left by rotation places. For "abcde" with
                // rotation 2, "ab" moves to the end and "cde" to the front, giving "cdeab".
                // Rotation must not exceed originalStrLen.
                System.arraycopy(savedString, 0, decodedString, originalStrLen - RemoteRepositoryImpl.shift, RemoteRepositoryImpl.shift);
                System.arraycopy(savedString, RemoteRepositoryImpl.shift, decodedString, 0, originalStrLen - RemoteRepositoryImpl.shift);
            }
            // The reversal runs after the rotation, so "cdeab" would come out as "baedc".
            if (b) {
                final char[] secondStringArray = new char[originalStrLen];
                for (RemoteRepositoryImpl.index = 0; RemoteRepositoryImpl.index < originalStrLen; ++RemoteRepositoryImpl.index) {
                    secondStringArray[RemoteRepositoryImpl.index] = decodedString[originalStrLen - RemoteRepositoryImpl.index - 1];
                }
                return new String(secondStringArray);
            }
            return new String(decodedString);
        }
    }
    
    /**
     * KeyA to KeyD are the four key characters for decodeSequence. They are set only in the static
     * block.
     */
    private static char KeyA;
    
    private static char KeyB;
    
    private static char KeyC;
    
    private static char KeyD;

    // Decodes a string two characters at a time with 16 rounds of a block cipher keyed by KeyA..KeyD.
    private static String decodeSequence(final String str, final int l) {
        final char[] inputChar = (char[]) ((str != null) ? str.toCharArray() : str);
        synchronized (DecodeState3.lock) {
            final char[] decodedChar = new char[inputChar.length];
            DecodeState3.index = 0;
            final char[] c = new char[2];
            final int NUM = 0xE370;
            // Characters are taken in pairs, so the input must have an even length; an odd one
            // would read past the end at index + 1.
            while (DecodeState3.index < inputChar.length) {
                c[0] = inputChar[DecodeState3.index];
                c[1] = inputChar[DecodeState3.index + 1];
                int n = NUM;
                for (int i = 0; i < 16; ++i) {
                    // Each round first updates the second character from the first, then updates
                    // the first from the new second. The cast to char keeps every sum within 16
                    // bits.
                    c[1] -= (char)((c[0] + n ^ (c[0] << 4) + Z2Closure3.KeyC) ^ (c[0] >>> 5) + Z2Closure3.KeyA);
                    c[0] -= (char)(((c[1] << 4) + Z2Closure3.KeyD ^ c[1] + n) ^ (c[1] >>> 5) + Z2Closure3.KeyB);
                    // n starts at 0xE370 and drops by 40503 each round. It is an int, so after 16
                    // rounds it has gone well below zero.
                    n -= 40503;
                }
                decodedChar[DecodeState3.index] = c[0];
                decodedChar[DecodeState3.index + 1] = c[1];
                DecodeState3.index += 2;
            }
            // Only the first l decoded characters are returned, so l must not be larger than the
            // input length.
            return new String(decodedChar, 0, l);
        }
    }

    public static void dispatchPageState(final Z2Closure3 closure, final WebView webView, final String s, final boolean b) {
        final int next = Z2Closure3.counterB + 109;
        Z2Closure3.counterA = next % 128;
        final int parity = next % 2;
        closure.postPageState(webView, s, b);
        if (parity == 0) {
            throw null;
        }
        Z2Closure3.counterB = (Z2Closure3.counterA + 67) % 128;
    }
    
    @Override
    public final void onPageStateChanged(final WebView webView, final String s, final boolean b) {
        // Handling is posted to the front of the main thread's queue, not done on the calling
        // thread.
        MainThreadPoster.postAtFront(new Z2Closure3x5(this, webView, s, b));
        Z2Closure3.counterB = (Z2Closure3.counterA + 121) % 128;
    }
    
    @Override
    public final void onPageFinished(final WebView webView) {
        Z2Closure3.counterA = (Z2Closure3.counterB + 39) % 128;
        // Once a page finishes loading, the tracker is injected again; the same action runs in
        // onJsMessageValue for its first command name.
        WebViewMonitor.injectTracker(this.monitor, webView);
        Z2Closure3.counterB = (Z2Closure3.counterA + 33) % 128;
    }

    private void postPageState(final WebView webView, final String s, final boolean b) {
        // The page state reaches the main thread through a second posted task.
        MainThreadPoster.post(new Z2Closure3x2(this, webView, s, b));
        final int next = Z2Closure3.counterA + 27;
        Z2Closure3.counterB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
    
    @Override
    public final void onJsMessage(final WebView webView, final String s) {
        try {
            // Builds {WEB_VIEW: {SCRIPT: s, TYPE: PAGE_INFO}} and passes it to fillPayloadTyped
            // with this listener as the callback.
            final JSONObject jsonObjectInit = IronSourceNetworkBridge.jsonObjectInit();
            jsonObjectInit.put(JsonKeys.SCRIPT, s);
            jsonObjectInit.put(JsonKeys.TYPE, JsonKeys.PAGE_INFO);
            final JSONObject jsonObjectInit2 = IronSourceNetworkBridge.jsonObjectInit();
            jsonObjectInit2.put(JsonKeys.WEB_VIEW, jsonObjectInit);
            this.monitor.fillPayloadTyped(jsonObjectInit2, webView, this, this.monitor.createPayload(webView));
            Z2Closure3.counterB = (Z2Closure3.counterA + 67) % 128;
        }
        catch (Exception ex) {
            Logger.logError(decodeText(Gravity.getAbsoluteGravity(0, 0) + 16, "", false, Drawable.resolveOpacity(0, 0) + 16, Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 196).intern(), decodeText(6 - Color.argb(0, 0, 0, 0), "", true, AndroidCharacter.getMirror('0') - 19, 195 - TextUtils.indexOf("", '0', 0)).intern(), ex, false);
        }
    }
}
