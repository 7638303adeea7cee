/*
 * Static bridge functions that take positional arguments from a list and delegate to
 * ActivityUtils. They get an activity's root view, search a view tree by class, locate a WebView
 * in an activity and test a view's visibility.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class ViewFunctions extends JsBridgeBase {

    public static View getRootView(List<Object> args) {
        return ActivityUtils.getRootView(JsBridgeBase.getArgumentOf(args, 0, Activity.class));
    }

    /**
     * Arguments are [root view, class, Boolean], all forwarded as read.
     */
    public static <E extends View> E findViewByClass(List<Object> args) {
        return ActivityUtils.findViewByClass(JsBridgeBase.getArgumentOf(args, 0, View.class),
                JsBridgeBase.getArgumentOf(args, 1, Class.class),
                JsBridgeBase.getArgumentOf(args, 2, Boolean.class));
    }

    @SuppressWarnings("unchecked")
    public static WebView createWebView(List<Object> args) {
        Activity activity = JsBridgeBase.getArgumentOf(args, 0, Activity.class);
        // Optional arguments are read in order, so a later one is used only when all earlier ones
        // are present. Example: [activity] uses position -1, no parent id and an empty callback
        // list, while [activity, 2, "id"] keeps the empty list.
        int position = -1;
        String parentId = null;
        List<String> callbacks = new ArrayList<>();
        if (args.size() > 1) {
            position = JsBridgeBase.getArgumentOf(args, 1, Integer.class);
            if (args.size() > 2) {
                parentId = JsBridgeBase.getArgumentOf(args, 2, String.class);
                if (args.size() > 3) {
                    callbacks = JsBridgeBase.getArgumentOf(args, 3, List.class);
                }
            }
        }
        return ActivityUtils.findViewOfType(activity, WebView.class, position, callbacks, parentId);
    }

    /**
     * Reads the view at index 0 and returns the visibility result from ActivityUtils.
     */
    public static boolean isViewVisible(List<Object> args) {
        return ActivityUtils.isViewVisible(JsBridgeBase.getArgumentOf(args, 0, View.class));
    }
}
