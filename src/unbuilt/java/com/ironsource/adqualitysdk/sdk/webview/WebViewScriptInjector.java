/*
 * Fills a script template with settings values, encodes it and injects it into a WebView. The
 * template, host and path come from a static ServerSettings that setBridge must supply before
 * inject's background task runs. The app key comes from the SDK settings holder. inject builds and
 * encodes the script on a TaskRunner background task, then switches to the main thread for
 * WebClientFactory.inject. Replacement keys and log text are produced at runtime by decodeString,
 * which keeps scratch state in BannerCampaign under its lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public final class WebViewScriptInjector {

    private final String script;
    private final boolean verbose;
    /**
     * Static, so one ServerSettings is shared by every injector; it is read when the background
     * task runs, not when inject is called.
     */
    private static ServerSettings bridge;

    public WebViewScriptInjector(String script, boolean verbose) {
        this.script = script;
        this.verbose = verbose;
    }

    private String buildScript() {
        // The template text comes from bridge.getAppKey(), not from the script field, which is
        // inserted into the result last.
        String scriptText = bridge.getAppKey();

        // Placeholders in the template are replaced one after another; on failure the partly filled text is returned
        try {
            scriptText = scriptText.replace(decodeString("", 29567 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), getAppKey());
            scriptText = scriptText.replace(decodeString("", View.MeasureSpec.getMode(0) + 34129).intern(), bridge.getHost());

            // When false, one placeholder is blanked out; when true, a placeholder is filled with
            // bridge.getPath() instead.
            if (!verbose) {
                scriptText = scriptText.replace(decodeString("", 55511 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), "");
            } else {
                scriptText = scriptText.replace(decodeString("", -16721705 - Color.rgb(0, 0, 0)).intern(), bridge.getPath());
            }

            // Inserted last, so placeholder-like text inside the caller's script is not replaced
            // by the earlier steps.
            scriptText = scriptText.replace(decodeString("", KeyEvent.normalizeMetaState(0) + 42131).intern(), this.script);
            return scriptText;
        } catch (Throwable error) {
            Logger3.log(decodeString("", 167 - Color.blue(0)).intern(),
                    decodeString("", 37987 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + error.getLocalizedMessage());
        }

        return scriptText;
    }

    private static String getAppKey() {
        // Reads the key from the SDK-wide settings holder on each call.
        return SdkManagerHolder.getInstance().getSettingsHolder().getAppKey();
    }

    public static void setBridge(ServerSettings bridge) {
        WebViewScriptInjector.bridge = bridge;
    }

    /**
     * Builds the encoded script and injects it into the given WebView.
     *
     * @param appWebView The WebView to inject script into
     */
    public final void inject(final WebView appWebView) {
        try {
            // This try only covers submitting the task; exceptions thrown later inside the
            // background or main-thread tasks are not caught here.
            TaskRunner.execute(new Task3() {
                @Override
                public void execute() {
                    final String encodedScript = WebViewScriptInjector.this.getEncodedScript();

                    // WebView methods must be called on the main thread, hence this second hop
                    // after encoding off the main thread.
                    TaskRunner.executeOnMain(new Task3() {
                        @Override
                        public void execute() {
                            WebClientFactory.inject(appWebView, encodedScript);
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger3.log(decodeString("", 167 - TextUtils.indexOf("", "", 0)).intern(),
                    decodeString("", 229 - AndroidCharacter.getMirror('0')).intern() + e.getLocalizedMessage());
        }
    }

    private String getEncodedScript() {
        // getBytes uses the platform default charset before the bytes are handed to ByteEncoder.
        return ByteEncoder.encode(this.buildScript().getBytes());
    }

    /**
     * XOR mask applied to every character in decodeString together with the seed-and-position
     * term.
     */
    private static long decodeKey = 9129661839050511924L;

    // Decodes an obfuscated string with the given seed
    private static String decodeString(String str, int seed) {
        char[] charArray = str == null ? null : str.toCharArray();
        char[] result;
        // BannerCampaign.key and index are shared static fields used as scratch state, so the lock
        // keeps concurrent decodes from overwriting each other's counters.
        synchronized (BannerCampaign.lock) {
            BannerCampaign.key = seed;
            result = new char[charArray.length];
            BannerCampaign.index = 0;

            while (BannerCampaign.index < charArray.length) {
                // Each output char is the input char XOR (seed × position) XOR decodeKey, computed
                // as a long and truncated to 16 bits by the cast.
                result[BannerCampaign.index] = (char) (charArray[BannerCampaign.index] ^ BannerCampaign.key * BannerCampaign.index ^ decodeKey);
                BannerCampaign.index++;
            }
        }

        return new String(result);
    }
}
