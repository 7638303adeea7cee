/*
 * Finds web views inside a running app's view hierarchy and hands each qualifying one to a
 * per-view monitor, driven by layout changes. WebViewAdTracker subscribes to the shared
 * LayoutObserver, which decides which views get its layout listener. Each layout change posts a
 * task that collects views of a configured host class under the changed view and filters them by
 * package prefix and a ViewFilter. A matched view is then either reported directly through
 * onUpdate or scanned, with an AltWebViewSource created for each WebView whose class name starts
 * with a configured prefix. TrackingConfig holds the settings read from a JSONObject, weak maps
 * remember which views are already handled, and release() detaches the listeners this tracker
 * added.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Tracker bound to one TrackingConfig and an optional ViewFilter. It is subscribed to the
 * LayoutObserver by the end of construction, so it can receive view events as soon as the
 * constructor returns.
 */
public final class WebViewAdTracker extends AbstractTracker {
   /**
    * Counters updated with modulo 128 arithmetic across the class's methods, so they stay within 0
    * to 127.
    */
   private static int stateIndex;
   private static int stateToken = 1;
   /**
    * Character table that decode() slices by offset and length taken from its params.
    */
   private static char[] encodedChars = {};
   /**
    * Loaded once from the configured class name on the first trackView call and reused afterwards;
    * it is the type searched for under each changed view.
    */
   private Class hostClass;
   /**
    * Starts as an empty default config so the accessors have a non-null object before configure()
    * replaces it.
    */
   private TrackingConfig config = new TrackingConfig();
   /**
    * When null, shouldTrack accepts every view without checking package prefixes either.
    */
   private ViewFilter viewFilter;
   /**
    * Holds each AltWebViewSource for as long as its WebView lives; the weak keys let entries drop
    * out once the WebView is garbage collected.
    */
   private final Map<WebView, WebViewMonitor> webViewTrackers = new WeakHashMap<>();
   /**
    * Marks views already handled by processView. The value is always this tracker, so only key
    * presence matters. Because keys are weak, a view that is collected and recreated counts as
    * new.
    */
   private final Map<View, WebViewAdTracker> viewTrackers = new WeakHashMap<>();
   /**
    * One listener instance shared by every view that carries it, so a single reference is enough
    * to remove it from each view.
    */
   private View.OnLayoutChangeListener layoutListener;
   /**
    * Records which views currently carry layoutListener so release() can detach them.
    */
   private final Map<View, View.OnLayoutChangeListener> layoutListeners = new WeakHashMap<>();
   /**
    * Kept so release() can unregister the same object from LayoutObserver.
    */
   private ViewAttachListener viewCallback;
   /**
    * Reused buffer filled by each task posted from trackView. It is cleared at the start of every
    * task, so it only reflects the latest scan.
    */
   private final List<View> pendingViews = new ArrayList<>();

   /**
    * Order matters: configure sets config and viewFilter before registerListeners subscribes,
    * because layout callbacks read both.
    */
   public WebViewAdTracker(JSONObject object, ViewFilter filter) {
      configure(object, filter);
      registerListeners();
   }

   /**
    * Returns the tracker's config; the task posted by trackView calls it when it runs, so it sees
    * whatever config is current then.
    */
   public static TrackingConfig getConfig(WebViewAdTracker tracker) {
      int index = stateIndex;
      stateToken = (index + 119) % 128;
      TrackingConfig config = tracker.config;
      stateToken = (index + 41) % 128;
      return config;
   }

   /**
    * Returns the tracker's own pendingViews list, not a copy, so the caller clears and fills the
    * tracker's buffer.
    */
   public static List getPendingViews(WebViewAdTracker tracker) {
      int step = stateIndex + 83;
      int token = step % 128;
      stateToken = token;
      int parity = step % 2;
      List<View> views = tracker.pendingViews;
      if (parity == 0) {
         throw null;
      }
      token += 43;
      stateIndex = token % 128;
      if (token % 2 != 0) {
         throw null;
      }
      return views;
   }

   /**
    * Returns hostClass, which stays null until trackView has loaded it.
    */
   public static Class getHostClass(WebViewAdTracker tracker) {
      int token = stateToken;
      stateIndex = (token + 101) % 128;
      Class hostClass = tracker.hostClass;
      int step = token + 111;
      stateIndex = step % 128;
      if (step % 2 != 0) {
         throw null;
      }
      return hostClass;
   }

   /**
    * Returns the single layout listener built in registerListeners; the ViewAttachListener adds
    * and removes this same instance.
    */
   public static View.OnLayoutChangeListener getLayoutListener(WebViewAdTracker tracker) {
      int token = stateToken;
      stateIndex = (token + 97) % 128;
      View.OnLayoutChangeListener listener = tracker.layoutListener;
      int step = token + 103;
      stateIndex = step % 128;
      if (step % 2 != 0) {
         int trap = 92 / 0;
      }
      return listener;
   }

   @Override
   public final String getSummary(Object source) {
      int step = stateIndex + 93;
      stateToken = step % 128;
      if (step % 2 == 0) {
         emptySummary();
         throw null;
      }
      String summary = emptySummary();
      int step2 = stateIndex + 81;
      stateToken = step2 % 128;
      if (step2 % 2 == 0) {
         throw null;
      }
      return summary;
   }

   private static String emptySummary() {
      int step = stateIndex + 57;
      stateToken = step % 128;
      if (step % 2 == 0) {
         int trap = 10 / 0;
      }
      return null;
   }

   /**
    * Bridge to the private trackViews so the Runnable posted in trackView can process the list it
    * collected.
    */
   public static void forwardTrackViews(WebViewAdTracker tracker, List views) {
      int step = stateIndex + 125;
      stateToken = step % 128;
      int parity = step % 2;
      tracker.trackViews(views);
      if (parity == 0) {
         int trap = 16 / 0;
      }
   }

   /**
    * Chooses the search scope. With a root view only that subtree is searched; with a null root
    * the search covers the activity. In both cases matches are appended to the caller's results
    * list.
    */
   private static <E extends View> void collectViews(Activity activity, View root, Class<E> viewClass, boolean requireActivity, List<Integer> typeIndices, List<String> excludedClasses, List<E> results) {
      stateIndex = (stateToken + 115) % 128;
      if (root != null) {
         ActivityUtils.collectViews(root, viewClass, false, requireActivity, typeIndices, excludedClasses, results);
         stateIndex = (stateToken + 13) % 128;
         return;
      }
      ActivityUtils.collectViews(activity, viewClass, requireActivity, typeIndices, excludedClasses, results);
   }

   /**
    * Returns the live map, so the ViewAttachListener's puts and removes change the tracker's own
    * record.
    */
   public static Map getLayoutListeners(WebViewAdTracker tracker) {
      int step = stateToken + 59;
      stateIndex = step % 128;
      int parity = step % 2;
      Map<View, View.OnLayoutChangeListener> listeners = tracker.layoutListeners;
      if (parity != 0) {
         throw null;
      }
      return listeners;
   }

   /**
    * Rebuilds config from the JSON and replaces the filter. It may be called again later; posted
    * tasks and trackViews read this.config when they run, so the new settings apply from the next
    * scan.
    */
   public final void configure(JSONObject object, ViewFilter filter) {
      this.config = new TrackingConfig(object);
      this.viewFilter = filter;
      stateToken = (stateIndex + 99) % 128;
   }

   /**
    * Null or empty prefixes return true, meaning no package restriction. Otherwise each prefix is
    * cut to at most three segments by trimPackageName, empty results are skipped, and the view's
    * package must start with one of the rest. Example: if every prefix is empty, none is tested
    * and the result is false.
    */
   private static boolean matchesPackage(View view, List<String> prefixes) {
      if (prefixes != null) {
         stateToken = (stateIndex + 5) % 128;
         if (!prefixes.isEmpty()) {
            // Uses the view's runtime class, so a custom subclass is judged by its own package
            // rather than by the framework class it extends.
            String packageName = view.getClass().getPackage().getName();
            Iterator<String> iterator = prefixes.iterator();
            stateIndex = (stateToken + 21) % 128;
            while (iterator.hasNext()) {
               stateToken = (stateIndex + 51) % 128;
               String prefix = trimPackageName(iterator.next());
               if (!TextUtils.isEmpty(prefix)) {
                  int step = stateToken + 83;
                  stateIndex = step % 128;
                  if (step % 2 != 0) {
                     packageName.startsWith(prefix);
                     throw null;
                  }
                  if (packageName.startsWith(prefix)) {
                     stateIndex = (stateToken + 49) % 128;
                     return true;
                  }
               }
            }
            int step = stateIndex + 19;
            stateToken = step % 128;
            if (step % 2 == 0) {
               int trap = 84 / 0;
            }
            return false;
         }
      }
      return true;
   }

   /**
    * Builds an adapter whose eight methods each forward to this tracker's method of the same name.
    * The view is cast to WebView and the activity to Activity, so an object of another type raises
    * ClassCastException in the adapter. The extra argument passes through uncast.
    */
   private CallbackHandler<WebView, Activity> createCallback() {
      // Captured so each forwarding method refers to this tracker explicitly.
      WebViewAdTracker tracker = this;
      CallbackBridge.Listener listener = new CallbackBridge.Listener() {
         @Override
         public final void onAttach(JSONObject object, Object view, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onAttach(object, webView, hostActivity);
         }

         @Override
         public final void onRefresh(JSONObject object, Object view, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onRefresh(object, webView, hostActivity);
         }

         @Override
         public final void onUpdate(JSONObject object, Object view, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onUpdate(object, webView, hostActivity);
         }

         @Override
         public final void onChange(JSONObject object, Object view, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onChange(object, webView, hostActivity);
         }

         @Override
         public final void onRemove(JSONObject object, Object view, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onRemove(object, webView, hostActivity);
         }

         @Override
         public final void onAttach(JSONObject object, Object view, Object extra, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onAttach(object, webView, extra, hostActivity);
         }

         @Override
         public final void onUpdate(JSONObject object, Object view, Object extra, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onUpdate(object, webView, extra, hostActivity);
         }

         @Override
         public final void onRemove(JSONObject object, Object view, Object extra, Object activity) {
            WebView webView = (WebView) view;
            Activity hostActivity = (Activity) activity;
            tracker.onRemove(object, webView, extra, hostActivity);
         }
      };
      int step = stateToken + 79;
      stateIndex = step % 128;
      if (step % 2 != 0) {
         throw null;
      }
      return listener;
   }

   /**
    * Public wrapper over collectViews used by the posted task; all arguments pass through
    * unchanged.
    */
   public static void findViews(Activity activity, View root, Class viewClass, boolean requireActivity, List typeIndices, List excludedClasses, List results) {
      int step = stateToken + 5;
      stateIndex = step % 128;
      int parity = step % 2;
      collectViews(activity, root, viewClass, requireActivity, typeIndices, excludedClasses, results);
      if (parity != 0) {
         throw null;
      }
      stateToken = (stateIndex + 113) % 128;
   }

   /**
    * Creates the two listeners and subscribes the ViewAttachListener to the LayoutObserver
    * singleton. No view gets layoutListener here; that happens only when the observer calls
    * onViewDetached.
    */
   private void registerListeners() {
      WebViewAdTracker tracker = this;
      // Every layout change on a view that carries this listener reruns trackView for that view,
      // so a view that lays out repeatedly is rescanned each time.
      this.layoutListener = new View.OnLayoutChangeListener() {
         // These statics shadow the tracker's fields of the same names, so decode() inside this
         // listener reads this listener's own table.
         private static int stateToken = 1;
         private static int stateIndex;
         private static char[] encodedChars = {};

         @Override
         public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            stateIndex = (stateToken + 31) % 128;
            try {
               // A Throwable from trackView is caught here and sent to ErrorReporter, so it does
               // not escape from the layout callback.
               tracker.trackView(view);
            } catch (Throwable e) {
               ErrorReporter.report(decode(true, "", new int[]{}).intern(), decode(false, "", new int[]{}).intern(), e, false);
               return;
            }
            stateIndex = (stateToken + 3) % 128;
         }

         // Decodes an obfuscated string from this listener's char table
         private static String decode(boolean reverse, String input, int[] params) {
            // Works on a slice of params[1] chars copied from encodedChars at params[0]. The steps
            // run in a fixed order: optional mixing with the input bytes, left rotation by
            // params[3], optional reversal, then subtracting params[2] from each char. The body
            // holds ByteDecodeState.lock because its loop index lives in the shared
            // ByteDecodeState.index.
            try {
               // A null input skips the mixing step entirely.
               byte[] inputBytes = input != null ? input.getBytes("") : null;
               String result;
               synchronized (ByteDecodeState.lock) {
                  int offset = params[0];
                  int length = params[1];
                  int subtract = params[2];
                  int rotate = params[3];
                  char[] table = encodedChars;
                  char[] chars = new char[length];
                  System.arraycopy(table, offset, chars, 0, length);
                  if (inputBytes != null) {
                     char[] mixed = new char[length];
                     ByteDecodeState.index = 0;
                     char previous = '\0';
                     while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                           break;
                        }
                        if (inputBytes[index] == 1) {
                           // Each mixed char is twice the source char plus the input bit, minus
                           // the previous mixed char. For example, chars 3 and 5 with bits 1 and 0
                           // give 6+1-0 = 7, then 10-7 = 3, so each output depends on all earlier
                           // ones.
                           mixed[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                           mixed[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = mixed[index];
                        index++;
                        ByteDecodeState.index = index;
                     }
                     chars = mixed;
                  }
                  // Left rotation by rotate places: with length 5 and rotate 2, abcde becomes
                  // cdeab, because the first two chars move to the end and the rest shift to the
                  // front.
                  if (rotate > 0) {
                     char[] copy = new char[length];
                     System.arraycopy(chars, 0, copy, 0, length);
                     int split = length - rotate;
                     System.arraycopy(copy, 0, chars, split, rotate);
                     System.arraycopy(copy, rotate, chars, 0, split);
                  }
                  // Reversal runs after rotation, and the two steps give different results in the
                  // other order: abcde rotated by 2 and then reversed is baedc.
                  if (reverse) {
                     char[] reversed = new char[length];
                     ByteDecodeState.index = 0;
                     while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                           break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        ByteDecodeState.index = index;
                     }
                     chars = reversed;
                  }
                  if (subtract > 0) {
                     ByteDecodeState.index = 0;
                     while (true) {
                        int index = ByteDecodeState.index;
                        if (index >= length) {
                           break;
                        }
                        // Reads params[2] directly, which holds the same value as the local
                        // subtract; the compound assignment wraps each char as a 16-bit value.
                        chars[index] -= params[2];
                        index++;
                        ByteDecodeState.index = index;
                     }
                  }
                  result = new String(chars);
               }
               return result;
            } catch (Throwable thrown) {
               // Checked exceptions, such as an unsupported encoding from getBytes, leave through
               // rethrow unwrapped.
               throw rethrow(thrown);
            }
         }
      };
      // The observer's two events switch the shared layoutListener on or off for a view and keep
      // layoutListeners in step with that.
      this.viewCallback = new ViewAttachListener() {
         @Override
         public final void onViewAttached(View view) {
            // The view and the map are updated together, so release() never walks a view that no
            // longer carries the listener.
            view.removeOnLayoutChangeListener(WebViewAdTracker.getLayoutListener(tracker));
            WebViewAdTracker.getLayoutListeners(tracker).remove(view);
         }

         @Override
         public final void onViewDetached(View view) {
            // The map entry lets release() find this view later; a repeated put just replaces the
            // entry.
            view.addOnLayoutChangeListener(WebViewAdTracker.getLayoutListener(tracker));
            WebViewAdTracker.getLayoutListeners(tracker).put(view, WebViewAdTracker.getLayoutListener(tracker));
         }
      };
      // Subscribing last means both listeners exist before the observer can call either callback.
      LayoutObserver.getInstance().addListener(this.viewCallback);
      int step = stateToken + 81;
      stateIndex = step % 128;
      if (step % 2 != 0) {
         int trap = 92 / 0;
      }
   }

   // Keeps at most the first three segments of a package name
   private static String trimPackageName(String packageName) {
      // Null or empty input returns null. Otherwise the name is split on a separator string, and
      // when there are more than three parts the first three are joined back with that same
      // string. For example, four parts lose the last one.
      stateToken = (stateIndex + 25) % 128;
      if (!TextUtils.isEmpty(packageName)) {
         int step = stateIndex + 87;
         stateToken = step % 128;
         List parts;
         if (step % 2 == 0) {
            parts = Arrays.asList(packageName.split(decode(false, "", new int[]{}).intern()));
            if (parts.size() <= 2) {
               return packageName;
            }
         } else {
            parts = Arrays.asList(packageName.split(decode(false, "", new int[]{}).intern()));
            if (parts.size() <= 3) {
               return packageName;
            }
         }
         return TextUtils.join(decode(false, "", new int[]{}).intern(), parts.subList(0, 3));
      }
      return null;
   }

   /**
    * Undoes this tracker's subscriptions: it unregisters viewCallback, then detaches
    * layoutListener from each recorded view. The keys are copied into a HashSet before the map is
    * cleared, because iterating the map itself after clear() would find nothing. viewTrackers and
    * webViewTrackers are left untouched.
    */
   public final void release() {
      trimPackageName(null);
      LayoutObserver.getInstance().removeListener(this.viewCallback);
      HashSet<View> views = new HashSet<>(this.layoutListeners.keySet());
      this.layoutListeners.clear();
      for (View view : views) {
         view.removeOnLayoutChangeListener(this.layoutListener);
         stateIndex = (stateToken + 113) % 128;
      }
      stateToken = (stateIndex + 7) % 128;
   }

   /**
    * Without a filter every view passes. With a filter, the view must first pass matchesPackage
    * against the config's prefixes and then the filter's accept; accept is not called for a view
    * whose package fails.
    */
   private boolean shouldTrack(View view) {
      if (this.viewFilter == null) {
         stateToken = (stateIndex + 23) % 128;
         return true;
      }
      if (matchesPackage(view, TrackingConfig.getPackagePrefixes(this.config))) {
         int step = stateIndex + 75;
         stateToken = step % 128;
         if (step % 2 == 0) {
            boolean accepted = this.viewFilter.accept(view);
            int trap = 37 / 0;
            if (!accepted) {
               return false;
            }
         } else if (!this.viewFilter.accept(view)) {
            return false;
         }
         int step2 = stateToken + 57;
         stateIndex = step2 % 128;
         if (step2 % 2 != 0) {
            int trap = 53 / 0;
         }
         return true;
      }
      return false;
   }

   /**
    * Runs for each layout change. It loads hostClass once, requires a current activity, and skips
    * views shown in any activity the config lists. It then hands the scan to TaskRunner instead of
    * doing it inside the layout callback.
    */
   public final void trackView(View view) {
      try {
         // Class.forName runs only while hostClass is null. If the class cannot be loaded, the
         // catch below releases the tracker, so this instance stops tracking entirely. This
         // includes an empty name, which optString returns for a missing key, and the null name of
         // a default config.
         if (this.hostClass == null) {
            this.hostClass = Class.forName(TrackingConfig.getClassName(this.config));
         }

         // With no current activity nothing is posted and the method simply ends.
         Activity activity = ActivityTracker.getInstance().getCurrentActivity();
         if (activity != null) {
            // An empty activity list turns this check off, and a view whose activity cannot be
            // resolved is still scanned.
            if (!TrackingConfig.getActivityNames(this.config).isEmpty()) {
               stateIndex = (stateToken + 79) % 128;
               Activity viewActivity = ActivityUtils.getActivity(view);
               if (viewActivity != null) {
                  int step = stateToken + 105;
                  stateIndex = step % 128;
                  if (step % 2 != 0) {
                     TrackingConfig.getActivityNames(this.config).contains(viewActivity.getClass().getName());
                     throw null;
                  }
                  // Views shown in one of the listed activities are left alone
                  if (TrackingConfig.getActivityNames(this.config).contains(viewActivity.getClass().getName())) {
                     return;
                  }
               }
            }
            // The Runnable reads config and hostClass when it runs, not when it is posted, so a
            // configure() call in between changes what the scan uses.
            TaskRunner.post(new Runnable() {
               @Override
               public void run() {
                  List<View> views = getPendingViews(WebViewAdTracker.this);
                  // Clearing first drops the previous scan's results, since findViews appends to
                  // the list it is given.
                  views.clear();
                  TrackingConfig trackingConfig = getConfig(WebViewAdTracker.this);
                  // The changed view is the root, so only its subtree is searched for hostClass
                  // instances, subject to the config's activity requirement, type indices and
                  // excluded classes.
                  findViews(activity, view, getHostClass(WebViewAdTracker.this), TrackingConfig.getRequireActivity(trackingConfig), TrackingConfig.getTypeIndices(trackingConfig), TrackingConfig.getExcludedClasses(trackingConfig), views);
                  forwardTrackViews(WebViewAdTracker.this, views);
               }
            });
            return;
         }
      } catch (Throwable e) {
         // Logs the configured class name and the error message; release() then removes every
         // listener so later layout changes do not retry the failing step.
         Logger.log(decode(true, "", new int[]{}).intern(),
               new StringBuilder()
                     .append(decode(true, "", new int[]{}).intern()).append(TrackingConfig.getClassName(this.config))
                     .append(decode(true, "", new int[]{}).intern()).append(e.getLocalizedMessage())
                     .toString());
         this.release();
         return;
      }
      int step = stateToken + 29;
      stateIndex = step % 128;
      if (step % 2 != 0) {
         throw null;
      }
   }

   /**
    * Two modes, chosen by trackSingleView. In single mode the view itself is reported through
    * onUpdate the first time it is seen, and on later calls only when notifyOnRepeat is set.
    * Otherwise each WebView at or under the view whose class name starts with classPrefix gets its
    * own AltWebViewSource, once per WebView.
    */
   private void processView(View view, TrackingConfig trackingConfig) {
      if (this.shouldTrack(view)) {
         stateToken = (stateIndex + 21) % 128;
         if (TrackingConfig.getTrackSingleView(trackingConfig)) {
            if (this.viewTrackers.get(view) == null) {
               this.viewTrackers.put(view, this);
               // Each report gets a new object from jsonObjectInit, and the activity argument is
               // null.
               this.onUpdate(IronSourceNetworkBridge.jsonObjectInit(), view, null);
               return;
            }

            // A view seen before is reported again only with notifyOnRepeat; otherwise the call
            // does nothing.
            if (TrackingConfig.getNotifyOnRepeat(trackingConfig)) {
               this.onUpdate(IronSourceNetworkBridge.jsonObjectInit(), view, null);
               return;
            }
         } else {
            ArrayList<WebView> webViews = new ArrayList<>();
            ActivityUtils.collectViews(view, WebView.class, false, TrackingConfig.getRequireActivity(trackingConfig), TrackingConfig.getTypeIndices(trackingConfig), TrackingConfig.getExcludedClasses(trackingConfig), webViews);
            // The root is added by hand when it is a WebView. If the search also returned it, the
            // second copy is skipped by the viewTrackers check below, because the first copy is
            // marked inside the loop.
            if (view instanceof WebView) {
               webViews.add((WebView) view);
            }

            Iterator<WebView> iterator = webViews.iterator();
            stateToken = (stateIndex + 67) % 128;
            while (iterator.hasNext()) {
               stateIndex = (stateToken + 95) % 128;
               WebView webView = iterator.next();
               // Only unmarked WebViews are considered. A WebView whose class prefix does not
               // match is never marked, so it is checked again on every later scan.
               if (this.viewTrackers.get(webView) == null) {
                  stateToken = (stateIndex + 43) % 128;
                  if (webView.getClass().getName().startsWith(TrackingConfig.getClassPrefix(trackingConfig))) {
                     AltWebViewSource source = new AltWebViewSource();
                     this.webViewTrackers.put(webView, source);
                     String viewId = TrackingConfig.getViewId(trackingConfig);
                     List selectors;
                     // A missing or empty selector string gives null selectors instead of a list
                     // holding one empty string.
                     if (TextUtils.isEmpty(TrackingConfig.getSelectorList(trackingConfig))) {
                        stateToken = (stateIndex + 51) % 128;
                        selectors = null;
                     } else {
                        selectors = Arrays.asList(TrackingConfig.getSelectorList(trackingConfig).split(decode(true, null, new int[]{}).intern()));
                        stateToken = (stateIndex + 35) % 128;
                     }

                     source.configure(viewId, selectors, TrackingConfig.getUseAllViews(trackingConfig), TrackingConfig.getRequireVisible(trackingConfig), TrackingConfig.getSearchWebViews(trackingConfig));
                     // Each source gets its own adapter, which routes its events back into this
                     // tracker with the WebView and activity cast.
                     source.setCallback(this.createCallback());
                     source.trackView(webView);
                     // The key is the WebView's hashCode in hex; for example, a hashCode of 255
                     // gives "ff".
                     source.setKey(Integer.toHexString(webView.hashCode()));
                     // Marking happens only after the source is set up, so an exception in
                     // configure or trackView leaves the WebView unmarked and it is tried again on
                     // the next scan.
                     this.viewTrackers.put(webView, this);
                  }
               }
            }
         }
      }
   }

   // Decodes an obfuscated string from the class char table
   private static String decode(boolean reverse, String input, int[] params) {
      // Runs the same steps as the listener's decode, in the same order, but reads the tracker's
      // own encodedChars.
      try {
         byte[] inputBytes = input != null ? input.getBytes("") : null;
         String result;
         // The listener's decode uses the same ByteDecodeState lock and index, so the lock keeps
         // the two methods from running at the same time.
         synchronized (ByteDecodeState.lock) {
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotate = params[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (inputBytes != null) {
               char[] mixed = new char[length];
               ByteDecodeState.index = 0;
               char previous = '\0';
               while (true) {
                  int index = ByteDecodeState.index;
                  if (index >= length) {
                     break;
                  }
                  if (inputBytes[index] == 1) {
                     mixed[index] = (char) ((chars[index] << 1) + 1 - previous);
                  } else {
                     mixed[index] = (char) ((chars[index] << 1) - previous);
                  }
                  previous = mixed[index];
                  index++;
                  ByteDecodeState.index = index;
               }
               chars = mixed;
            }
            if (rotate > 0) {
               char[] copy = new char[length];
               System.arraycopy(chars, 0, copy, 0, length);
               int split = length - rotate;
               System.arraycopy(copy, 0, chars, split, rotate);
               System.arraycopy(copy, rotate, chars, 0, split);
            }
            if (reverse) {
               char[] reversed = new char[length];
               ByteDecodeState.index = 0;
               while (true) {
                  int index = ByteDecodeState.index;
                  if (index >= length) {
                     break;
                  }
                  reversed[index] = chars[length - index - 1];
                  index++;
                  ByteDecodeState.index = index;
               }
               chars = reversed;
            }
            if (subtract > 0) {
               ByteDecodeState.index = 0;
               while (true) {
                  int index = ByteDecodeState.index;
                  if (index >= length) {
                     break;
                  }
                  chars[index] -= params[2];
                  index++;
                  ByteDecodeState.index = index;
               }
            }
            result = new String(chars);
         }
         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Walks the list by index and passes this.config on each call, so a configure() that runs
    * meanwhile changes the config for the remaining views.
    */
   private void trackViews(List<View> views) {
      stateIndex = (stateToken + 45) % 128;
      for (int i = 0; i < views.size(); ++i) {
         stateIndex = (stateToken + 93) % 128;
         this.processView(views.get(i), this.config);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred at the call site, typically as RuntimeException, so the compiler sees no
      // checked exception while the original throwable is thrown unchanged. The RuntimeException
      // return type lets callers write throw rethrow(e) to end the branch.
      throw (T) thrown;
   }

   /**
    * Settings for one tracker read from JSON. Scalar setters always overwrite. List setters ignore
    * null and keep the current list, so the lists created in the constructors remain when no
    * replacement arrives.
    */
   public final class TrackingConfig {
      private static int stateIndex;
      private static int stateToken = 1;
      /**
       * Tables and constants read only by buildString and decryptString.
       */
      private static short[] shortTable;
      private static int shift = 93;
      private static long xorKey = 18995913069435934L;
      private static int baseOffset = 653552270;
      private static int charOffset = 679993649;
      private static byte[] byteTable = {};
      /**
       * Fully qualified name passed to Class.forName in trackView.
       */
      private String className;
      /**
       * Prefix a WebView's class name must start with to get its own source in processView.
       */
      private String classPrefix;
      private String viewId;
      /**
       * Joined selector string that processView splits into a list.
       */
      private String selectorList;
      private List<Integer> typeIndices;
      /**
       * Activity class names whose views trackView ignores.
       */
      private List<String> activityNames;
      private List<String> excludedClasses;
      /**
       * Package prefixes checked by matchesPackage; only their first three segments are compared.
       */
      private List<String> packagePrefixes;
      private boolean requireActivity;
      /**
       * Selects processView's mode: report the view itself, or scan it for WebViews.
       */
      private boolean trackSingleView;
      private boolean notifyOnRepeat;
      private boolean requireVisible;
      private boolean useAllViews;
      private boolean searchWebViews;
      /**
       * Read only through getAlwaysReport; it defaults to true when the JSON lacks its key.
       */
      private boolean alwaysReport;

      /**
       * Default config: every list empty, every string null and every flag false. With it,
       * trackView's class load gets a null name and fails, so the tracker releases itself on its
       * first layout event.
       */
      public TrackingConfig() {
         this.typeIndices = new ArrayList<>();
         this.activityNames = new ArrayList<>();
         this.excludedClasses = new ArrayList<>();
         this.packagePrefixes = new ArrayList<>();
      }

      /**
       * List getters return the stored lists themselves, so changes made through them alter the
       * config.
       */
      public static List getPackagePrefixes(TrackingConfig config) {
         int step = stateToken + 75;
         stateIndex = step % 128;
         int parity = step % 2;
         List<String> list = config.packagePrefixes;
         if (parity != 0) {
            throw null;
         }
         return list;
      }

      public static boolean getUseAllViews(TrackingConfig config) {
         int token = stateToken = (stateIndex + 103) % 128;
         boolean value = config.useAllViews;
         int step = token + 29;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         return value;
      }

      public static String getSelectorList(TrackingConfig config) {
         int step = stateIndex + 89;
         stateToken = step % 128;
         int parity = step % 2;
         String value = config.selectorList;
         if (parity == 0) {
            int trap = 81 / 0;
         }
         return value;
      }

      public static boolean getRequireVisible(TrackingConfig config) {
         int index = stateIndex;
         stateToken = (index + 27) % 128;
         boolean value = config.requireVisible;
         int step = index + 105;
         stateToken = step % 128;
         if (step % 2 == 0) {
            int trap = 63 / 0;
         }
         return value;
      }

      public static boolean getSearchWebViews(TrackingConfig config) {
         int index = stateIndex = (stateToken + 21) % 128;
         boolean value = config.searchWebViews;
         int step = index + 91;
         stateToken = step % 128;
         if (step % 2 == 0) {
            int trap = 13 / 0;
         }
         return value;
      }

      public static boolean getNotifyOnRepeat(TrackingConfig config) {
         int step = stateIndex + 125;
         stateToken = step % 128;
         int parity = step % 2;
         boolean value = config.notifyOnRepeat;
         if (parity == 0) {
            throw null;
         }
         return value;
      }

      public static boolean getTrackSingleView(TrackingConfig config) {
         int token = stateToken = (stateIndex + 77) % 128;
         boolean value = config.trackSingleView;
         int step = token + 29;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         return value;
      }

      public static boolean getAlwaysReport(TrackingConfig config) {
         int token = stateToken;
         stateIndex = (token + 79) % 128;
         boolean value = config.alwaysReport;
         stateIndex = (token + 39) % 128;
         return value;
      }

      public static String getClassPrefix(TrackingConfig config) {
         int step = stateIndex + 33;
         int token = step % 128;
         stateToken = token;
         int parity = step % 2;
         String value = config.classPrefix;
         if (parity == 0) {
            throw null;
         }
         token += 53;
         stateIndex = token % 128;
         return value;
      }

      public static String getViewId(TrackingConfig config) {
         int token = stateToken = (stateIndex + 9) % 128;
         String value = config.viewId;
         int step = token + 95;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            int trap = 36 / 0;
         }
         return value;
      }

      public static List getActivityNames(TrackingConfig config) {
         int step = stateToken + 1;
         int index = step % 128;
         stateIndex = index;
         int parity = step % 2;
         List<String> list = config.activityNames;
         if (parity != 0) {
            int trap = 78 / 0;
         }
         index += 117;
         stateToken = index % 128;
         if (index % 2 == 0) {
            throw null;
         }
         return list;
      }

      public static List getExcludedClasses(TrackingConfig config) {
         int token = stateToken;
         int step = token + 5;
         stateIndex = step % 128;
         int parity = step % 2;
         List<String> list = config.excludedClasses;
         if (parity != 0) {
            throw null;
         }
         token += 107;
         stateIndex = token % 128;
         if (token % 2 != 0) {
            int trap = 59 / 0;
         }
         return list;
      }

      public static boolean getRequireActivity(TrackingConfig config) {
         int index = stateIndex = (stateToken + 93) % 128;
         boolean value = config.requireActivity;
         int step = index + 103;
         stateToken = step % 128;
         if (step % 2 == 0) {
            throw null;
         }
         return value;
      }

      public static String getClassName(TrackingConfig config) {
         int step = stateIndex + 79;
         stateToken = step % 128;
         int parity = step % 2;
         String value = config.className;
         if (parity == 0) {
            int trap = 46 / 0;
         }
         return value;
      }

      public static List getTypeIndices(TrackingConfig config) {
         int index = stateIndex;
         int step = index + 59;
         stateToken = step % 128;
         int parity = step % 2;
         List<Integer> list = config.typeIndices;
         if (parity == 0) {
            int trap = 25 / 0;
         }
         index += 3;
         stateToken = index % 128;
         return list;
      }

      /**
       * Setters return this so calls can be chained; the JSON constructor calls them one at a
       * time.
       */
      private TrackingConfig setAlwaysReport(boolean value) {
         int step = stateIndex + 119;
         stateToken = step % 128;
         if (step % 2 == 0) {
            this.alwaysReport = value;
            throw null;
         }
         this.alwaysReport = value;
         return this;
      }

      private TrackingConfig setSearchWebViews(boolean value) {
         int token = stateToken = (stateIndex + 83) % 128;
         this.searchWebViews = value;
         int step = token + 25;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         return this;
      }

      private TrackingConfig setRequireVisible(boolean value) {
         int index = stateIndex;
         this.requireVisible = value;
         stateToken = (index + 29) % 128;
         return this;
      }

      private TrackingConfig setRequireActivity(boolean value) {
         int index = stateIndex = (stateToken + 113) % 128;
         this.requireActivity = value;
         int step = index + 89;
         stateToken = step % 128;
         if (step % 2 == 0) {
            throw null;
         }
         return this;
      }

      private TrackingConfig setClassName(String className) {
         int step = stateToken + 63;
         int index = step % 128;
         stateIndex = index;
         if (step % 2 != 0) {
            this.className = className;
            throw null;
         }
         this.className = className;
         index += 89;
         stateToken = index % 128;
         return this;
      }

      private TrackingConfig setViewId(String value) {
         int token = stateToken;
         int step = token + 57;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            this.viewId = value;
            throw null;
         }
         this.viewId = value;
         token += 121;
         stateIndex = token % 128;
         if (token % 2 != 0) {
            throw null;
         }
         return this;
      }

      private TrackingConfig setClassPrefix(String value) {
         int token = stateToken;
         this.classPrefix = value;
         int step = token + 75;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         return this;
      }

      private TrackingConfig setSelectorList(String value) {
         int index = stateIndex;
         this.selectorList = value;
         int step = index + 29;
         stateToken = step % 128;
         if (step % 2 == 0) {
            throw null;
         }
         return this;
      }

      /**
       * A null list keeps the current one, which after construction is the empty list, so a
       * missing array means no package restriction.
       */
      private TrackingConfig setPackagePrefixes(List<String> list) {
         int token = stateToken;
         int step = token + 81;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         if (list != null) {
            this.packagePrefixes = list;
         }
         token += 109;
         stateIndex = token % 128;
         return this;
      }

      private TrackingConfig setNotifyOnRepeat(boolean value) {
         int step = stateToken + 39;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            this.notifyOnRepeat = value;
            throw null;
         }
         this.notifyOnRepeat = value;
         return this;
      }

      /**
       * Reads each setting by key with optString, optBoolean or optJSONArray, and each key is
       * computed by buildString or decryptString. Missing strings become empty strings, as
       * optString returns for absent keys. Missing flags become false, except useAllViews and
       * alwaysReport, which default to true. A null result from JsonUtils2.toList keeps the empty
       * list.
       */
      public TrackingConfig(JSONObject object) {
         this.typeIndices = new ArrayList<>();
         this.activityNames = new ArrayList<>();
         this.excludedClasses = new ArrayList<>();
         this.packagePrefixes = new ArrayList<>();
         // The key arguments combine fixed offsets with platform call results. Where a long or
         // float is used, its sign is first mapped to -1, 0 or 1 before being added.
         long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
         this.setClassName(object.optString(decryptString("",
               (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 34666).intern()));
         long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
         long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
         this.setClassPrefix(object.optString(buildString((byte) (1
               - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
               -653552269 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
               -679993552 - (ViewConfiguration.getTapTimeout() >> 16), (short) Color.blue(0),
               AndroidCharacter.getMirror('0') - 128).intern()));
         float scrollFriction = ViewConfiguration.getScrollFriction();
         byte viewIdKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
         int viewIdOffset = -653552258 - ExpandableListView.getPackedPositionType(0L);
         int viewIdStart = KeyEvent.normalizeMetaState(0) - 679993543;
         long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
         this.setViewId(object.optString(buildString(viewIdKey, viewIdOffset, viewIdStart, (short) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
               (android.os.Process.myTid() >> 22) - 83).intern()));
         byte visibleKey = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
         int visibleOffset = Color.blue(0) - 653552249;
         int visibleStart = View.resolveSize(0, 0) - 679993532;
         short visibleDelta = (short) (android.os.Process.myTid() >> 22);
         float complexToFloat = TypedValue.complexToFloat(0);
         this.setRequireVisible(object.optBoolean(buildString(visibleKey, visibleOffset, visibleStart, visibleDelta, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 77)
               .intern()));
         object.optBoolean(buildString((byte) (ViewConfiguration.getTapTimeout() >> 16),
               -653552234 - KeyEvent.getDeadChar(0, 0), -679993533 - ImageFormat.getBitsPerPixel(0),
               (short) (TextUtils.lastIndexOf("", '0', 0) + 1), -76 - android.os.Process.getGidForName(""))
               .intern());
         // An absent selector key yields an empty string, which processView treats as no
         // selectors.
         this.setSelectorList(object.optString(decryptString("", Color.red(0) + 1523)
               .intern()));
         this.setTrackSingleView(object.optBoolean(decryptString("",
               (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 49529).intern()));
         float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
         this.setNotifyOnRepeat(object.optBoolean(decryptString("",
               (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 4397).intern()));
         this.setRequireActivity(object.optBoolean(decryptString("",
               View.MeasureSpec.getMode(0) + 7207).intern()));
         byte useAllKey = (byte) Color.green(0);
         int useAllOffset = KeyEvent.normalizeMetaState(0) - 653552217;
         int useAllStart = -679993532 - View.MeasureSpec.getSize(0);
         long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
         long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
         // The trailing true is the value optBoolean returns when the key is absent.
         this.setUseAllViews(object.optBoolean(buildString(useAllKey, useAllOffset, useAllStart,
               (short) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
               -81 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(), true));
         this.setSearchWebViews(object.optBoolean(buildString((byte) Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", '0', 0) - 653552204,
               -679993532 - Gravity.getAbsoluteGravity(0, 0), (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
               -83 - (android.os.Process.myPid() >> 22)).intern()));
         byte reportKey = (byte) View.combineMeasuredStates(0, 0);
         int reportOffset = -653552196 - Color.green(0);
         int reportStart = View.resolveSize(0, 0) - 679993537;
         short reportDelta = (short) (ViewConfiguration.getEdgeSlop() >> 16);
         float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
         this.setAlwaysReport(object.optBoolean(buildString(reportKey, reportOffset, reportStart, reportDelta,
               -69 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(), true));
         // Type indices, activity names, excluded classes and package prefixes all come from JSON
         // arrays converted by JsonUtils2.toList.
         this.setTypeIndices(JsonUtils2.toList(object.optJSONArray(decryptString("",
               TextUtils.getCapsMode("", 0, 0) + 16657).intern())));
         byte activitiesKey = (byte) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
         int activitiesOffset = -653552174 - MotionEvent.axisFromString("");
         float friction = ViewConfiguration.getScrollFriction();
         this.setActivityNames(JsonUtils2.toList(object.optJSONArray(buildString(activitiesKey, activitiesOffset,
               (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) - 679993553,
               (short) (Color.rgb(0, 0, 0) + 16777216), (KeyEvent.getMaxKeyCode() >> 16) - 75).intern())));
         this.setExcludedClasses(JsonUtils2.toList(object.optJSONArray(decryptString("",
               24499 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())));
         this.setPackagePrefixes(JsonUtils2.toList(object.optJSONArray(decryptString("",
               View.resolveSize(0, 0) + 30803).intern())));
      }

      private TrackingConfig setTrackSingleView(boolean value) {
         int token = stateToken = (stateIndex + 33) % 128;
         this.trackSingleView = value;
         int step = token + 63;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            int trap = 5 / 0;
         }
         return this;
      }

      private TrackingConfig setUseAllViews(boolean value) {
         int step = stateIndex + 1;
         stateToken = step % 128;
         if (step % 2 == 0) {
            this.useAllViews = value;
            int trap = 29 / 0;
            return this;
         }
         this.useAllViews = value;
         return this;
      }

      private TrackingConfig setTypeIndices(List<Integer> list) {
         int index = stateIndex;
         int step = index + 29;
         stateToken = step % 128;
         if (step % 2 == 0) {
            throw null;
         }
         if (list != null) {
            index += 63;
            stateToken = index % 128;
            if (index % 2 == 0) {
               this.typeIndices = list;
               throw null;
            }
            this.typeIndices = list;
            return this;
         }
         return this;
      }

      // Decodes an obfuscated string by xor with a position-dependent key
      private static String decryptString(String input, int key) {
         // Multiplication binds tighter than xor, so each char is xored with shift times its index
         // and then with xorKey. Casting the result keeps only its low 16 bits, and index 0 gets
         // no position term because shift * 0 is 0. The key argument becomes XorState.shift under
         // XorState.lock, so concurrent calls cannot mix their shift values.
         char[] chars = input != null ? input.toCharArray() : null;
         synchronized (XorState.lock) {
            XorState.shift = key;
            char[] decoded = new char[chars.length];
            XorState.index = 0;
            while (true) {
               int index = XorState.index;
               if (index >= chars.length) {
                  return new String(decoded);
               }
               decoded[index] = (char) (int) (chars[index] ^ XorState.shift * index ^ xorKey);
               XorState.index++;
            }
         }
      }

      private TrackingConfig setActivityNames(List<String> list) {
         int step = stateToken + 101;
         int index = step % 128;
         stateIndex = index;
         if (step % 2 != 0) {
            throw null;
         }
         if (list != null) {
            stateToken = (index + 5) % 128;
            this.activityNames = list;
         }
         index += 87;
         stateToken = index % 128;
         if (index % 2 == 0) {
            throw null;
         }
         return this;
      }

      private TrackingConfig setExcludedClasses(List<String> list) {
         if (list != null) {
            int index = stateIndex;
            this.excludedClasses = list;
            stateToken = (index + 79) % 128;
         }
         int step = stateToken + 81;
         stateIndex = step % 128;
         if (step % 2 != 0) {
            throw null;
         }
         return this;
      }

      // Decodes an obfuscated string from the byte or short table
      private static String buildString(byte key, int offset, int start, short delta, int length) {
         // Builds a string as a running sum. The first char is start + charOffset, and each later
         // char adds ((table entry + delta) xor key) to the previous char while reading the table
         // backward. byteTable is used when it is non-null, otherwise shortTable.
         String result;
         synchronized (DecodeState2.lock) {
            StringBuilder builder = new StringBuilder();
            int shiftValue = shift;
            // count is length + shift. When it equals -1, the real count is read from the table at
            // baseOffset + offset, and lookup becomes 1, which moves the read start one entry
            // further.
            int count = length + shiftValue;
            int lookup;
            if (count == -1) {
               lookup = 1;
            } else {
               lookup = 0;
            }
            if (lookup != 0) {
               byte[] bytes = byteTable;
               if (bytes != null) {
                  count = (byte) (bytes[baseOffset + offset] + shiftValue);
               } else {
                  count = (short) (shortTable[baseOffset + offset] + shiftValue);
               }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
               // Reading starts at offset + count - 2 + baseOffset + lookup and walks down count -
               // 1 entries. Example: with count 3 and lookup 0, the entries at offset + 1 and
               // offset, each plus baseOffset, supply the second and third chars.
               DecodeState2.index = offset + count - 2 + baseOffset + lookup;
               DecodeState2.key = key;
               builder.append(DecodeState2.current = (char) (start + charOffset));
               DecodeState2.previous = DecodeState2.current;
               DecodeState2.count = 1;
               while (DecodeState2.count < count) {
                  byte[] bytes = byteTable;
                  if (bytes != null) {
                     byte value = bytes[DecodeState2.index--];
                     // Each char builds on the previous one, so changing one table entry shifts
                     // every later char of the string.
                     DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + delta) ^ DecodeState2.key));
                  } else {
                     short value = shortTable[DecodeState2.index--];
                     DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + delta) ^ DecodeState2.key));
                  }
                  builder.append(DecodeState2.current);
                  DecodeState2.previous = DecodeState2.current;
                  DecodeState2.count++;
               }
            }
            result = builder.toString();
         }
         return result;
      }
   }
}
