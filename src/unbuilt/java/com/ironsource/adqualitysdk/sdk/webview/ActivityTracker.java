/*
 * Keeps one process-wide record of which activities are started and which one is current, and
 * passes lifecycle events on to a set of listeners. getInstance creates the shared tracker on
 * first use, and it always creates the lifecycle-callback variant. Callers must call init with the
 * Application before any events arrive; the platform then calls the callback methods, which copy
 * the listener set before each dispatch. The map of started activities drives foreground and
 * background notices, which are held back across configuration changes. A second variant answers
 * hasActivities by querying running processes instead.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks activity events and forwards them to the registered {@link ActivityListener}s.
 *
 * Provides 2 implementations:<br>
 * {@link RegisteredActivityTracker} is given the global <code>Application</code> instance
 * and operates by registering itself to the {@link android.app.Application#registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks)} method.
 * {@link ProcessActivityTracker} operates by querying the system for the running processes belonging to the application.
 */
public abstract class ActivityTracker {

    /**
     * Created on first use and assigned only inside getInstance, under the class monitor, so every
     * caller shares one tracker.
     */
    private static ActivityTracker instance;
    /**
     * Set in onActivityStopped and read in onActivityStarted. Example: a lone activity rotates, so
     * its stop sets this to true and the map empties with no background notice. The new instance
     * then starts with size 1, but the flag is still true, so no foreground notice is sent.
     */
    boolean changingConfigurations = false;
    /**
     * A HashSet, so adding the same listener twice registers it only once, and dispatch order is
     * not defined.
     */
    private Set<ActivityListener> listeners;

    public ActivityTracker() {
        this.listeners = new HashSet<ActivityListener>();
    }

    /**
     * Returns the singleton implementation of the <code>static</code> {@link ActivityTracker} class
     *
     * @return an {@link ActivityTracker} instance
     */
    public static synchronized ActivityTracker getInstance() {
        // Because the method synchronizes on the class, two threads racing here cannot build two
        // trackers.
        if (instance == null) {
            instance = new RegisteredActivityTracker();
        }
        return instance;
    }

    public abstract void init(Application application, Activity activity);

    public abstract boolean hasActivities();

    public abstract Activity getCurrentActivity();

    public final synchronized List<ActivityListener> getListeners() {
        // Hands back a snapshot copy. Callers can then iterate without holding the lock, and a
        // listener may add or remove listeners during a callback without breaking the iteration.
        return new ArrayList<ActivityListener>(listeners);
    }

    public final synchronized void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    public final synchronized void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    /**
     * registerActivityLifecycleCallbacks, which init uses, first exists at this API level.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static final class RegisteredActivityTracker extends ActivityTracker
            implements Application.ActivityLifecycleCallbacks {

        private static int stateA;
        private static int stateB;
        private static boolean useByteKeys;
        private static boolean useCharKeys;
        private static char[] alphabet;
        private static int keyBase;

        static {
            stateA = 1;
        }
        static {
            keyBase = 22;
            useByteKeys = true;
            useCharKeys = true;
            alphabet = new char[]{};
        }

        /**
         * Weak references keep the static singleton from holding the application or a finished
         * activity in memory, so a later get() can yield null.
         */
        private WeakReference<Application> applicationRef;
        private WeakReference<Activity> currentActivityRef;
        /**
         * Keys are the activities that have started and not yet stopped. The values are always
         * true in this code, so only the size and membership matter. A WeakHashMap also drops an
         * activity that is collected without a stop callback.
         */
        private Map<Activity, Boolean> activityStates;

        private RegisteredActivityTracker() {
            this.applicationRef = null;
            this.currentActivityRef = null;
            this.activityStates = new WeakHashMap<Activity, Boolean>();
        }

        private void setCurrentActivity(final Activity activity) {
            // getCurrentActivity reads this reference. Each call replaces it, so the latest caller
            // wins.
            this.currentActivityRef = new WeakReference<Activity>(activity);
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
            this.stateB = ((this.stateA + 83) % 128);
        }

        private void dispatchForeground(Activity activity) {
            this.stateA = ((this.stateB + 95) % 128);
            // Runs over a snapshot of the listeners. onActivityStarted calls this while holding
            // the tracker's monitor, so listener code runs under that lock.
            Iterator<ActivityListener> listenerIterator = getListeners().iterator();
            this.stateA = ((this.stateB + 91) % 128);
            while (listenerIterator.hasNext()) {
                listenerIterator.next().onForeground(activity);
            }
            this.stateA = ((this.stateB + 123) % 128);
        }

        private void dispatchBackground(Activity activity) {
            // onActivityStopped calls this after leaving its synchronized block, so background
            // listeners run without the tracker's lock.
            Iterator<ActivityListener> listenerIterator = getListeners().iterator();
            this.stateB = ((this.stateA + 61) % 128);
            while (listenerIterator.hasNext()) {
                this.stateA = ((this.stateB + 107) % 128);
                listenerIterator.next().onBackground(activity);
            }
        }

        @Override
        public final void init(Application application, Activity activity) {
            // Only the first call, while applicationRef is still null, does anything. Later calls
            // fall through, so the callbacks are registered at most once. The application must be
            // non-null, because it receives the registration.
            synchronized (this) {
                if (this.applicationRef == null) {
                    this.applicationRef = new WeakReference<Application>(application);
                    // An activity passed in may already be running before the callbacks are
                    // registered, so it is recorded here as current and started, which no callback
                    // would report.
                    if (activity != null) {
                        setCurrentActivity(activity);
                        // The monitor is re-entered on the same object, which Java allows, so this
                        // cannot deadlock.
                        synchronized (this) {
                            this.activityStates.put(activity, true);
                        }
                    }
                    application.registerActivityLifecycleCallbacks(this);
                    return;
                }
            }
        }

        /**
         * Determines if this <code>Application</code> instance has any started <code>Activity</code> instances
         *
         * @return <code>true</code> if any related activities are currently started; <code>false</code> otherwise
         */
        @Override
        public final synchronized boolean hasActivities() {
            int i = this.stateA + 63;
            this.stateB = (i % 128);
            if (i % 2 != 0) {
                int size = this.activityStates.size();
                int zero = 62 / 0;
                if (size <= 0) {
                    return false;
                }
            } else if (this.activityStates.size() <= 0) {
                return false;
            }
            this.stateB = ((this.stateA + 35) % 128);
            return true;
        }

        /**
         * Returns the most recently tracked <code>Activity</code> instance
         *
         * @return an <code>Activity</code> instance if one exists; <code>null</code> otherwise
         */
        @Override
        public final Activity getCurrentActivity() {
            int i = this.stateA + 75;
            this.stateB = (i % 128);
            if (i % 2 != 0) {
                WeakReference<Activity> reference = this.currentActivityRef;
                int zero = 37 / 0;
                if (reference != null) {
                    return (Activity)this.currentActivityRef.get();
                }
            } else if (this.currentActivityRef != null) {
                // The referent may already be collected, in which case this returns null even
                // though a reference is set.
                return (Activity)this.currentActivityRef.get();
            }
            this.stateA = ((this.stateB + 83) % 128);
            return null;
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                // Only the first created activity becomes current when none is recorded yet.
                // notifyAll wakes any thread waiting on the ActivityTracker class monitor, so it
                // can go on once a current activity exists.
                synchronized (ActivityTracker.class) {
                    if (this.currentActivityRef == null) {
                        setCurrentActivity(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }
                // Forwards the event with its saved state to each listener in the snapshot.
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                while (listenerIterator.hasNext()) {
                    ActivityListener listener = listenerIterator.next();
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            } catch (Exception ex) {
                // An exception from any step is reported through ErrorReporter with strings built
                // by decode and is not rethrown. One failing listener skips the rest for this
                // event but does not break the platform callback.
                String tag = decode(null, 127 - View.MeasureSpec.getSize(0), null, "").intern();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ErrorReporter.report(tag, decode(null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            try {
                // This check runs outside any lock, so it only fills in a current activity when
                // nothing was recorded before.
                if (this.currentActivityRef == null) {
                    setCurrentActivity(activity);
                }
                synchronized (this) {
                    // The activity is recorded before dispatch and before the size check, so the
                    // count includes it. Putting an activity that is already present leaves the
                    // size unchanged.
                    this.activityStates.put(activity, true);
                }
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                while (listenerIterator.hasNext()) {
                    ActivityListener listener = listenerIterator.next();
                    listener.onActivityStarted(activity);
                }
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // An activity whose local class name equals the name produced by decode is still
                // counted but never triggers the foreground notice.
                if (!activity.getLocalClassName().equals(decode(null, 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), null, "").intern())) {
                    synchronized (this) {
                        // A size of 1 means this is the only started activity. Example: A starts
                        // (size 1) and a foreground notice fires; B then starts on top before A
                        // stops (size 2), and no notice fires.
                        if ((this.activityStates.size() == 1) && !this.changingConfigurations) {
                            dispatchForeground(activity);
                        }
                    }
                }
            } catch (Exception ex) {
                ErrorReporter.report(decode(null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, "").intern(), decode(null, 126 - android.os.Process.getGidForName(""), null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            try {
                // Always replaces the current activity, so it follows the most recently resumed
                // one, unlike the guarded updates in created and started.
                setCurrentActivity(activity);
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                while (listenerIterator.hasNext()) {
                    int i = this.stateA + 3;
                    this.stateB = (i % 128);
                    listenerIterator.next().onActivityResumed(activity);
                    if (i % 2 != 0) {
                        throw null;
                    }
                    this.stateA = ((this.stateB + 59) % 128);
                }
            } catch (Exception ex) {
                ErrorReporter.report(decode(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, "").intern(), decode(null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            this.stateB = ((this.stateA + 41) % 128);
            try {
                // Passes the outgoing state bundle on to each listener. Failures are reported the
                // same way as in the other callbacks.
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                while (listenerIterator.hasNext())
                {
                    int i = this.stateA + 19;
                    this.stateB = (i % 128);
                    listenerIterator.next().onActivitySaveInstanceState(activity, bundle);
                    if (i % 2 != 0) {
                        int zero = 63 / 0;
                    }
                }
            } catch (Exception ex) {
                ErrorReporter.report(decode(null, 126 - android.os.Process.getGidForName(""), null, "").intern(), decode(null, 127 - KeyEvent.normalizeMetaState(0), null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            try {
                int i = this.stateB + 11;
                this.stateA = (i % 128);
                // Only forwards the pause; the map and the current activity are left as they are.
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                if (i % 2 == 0) {
                    int zero = 4 / 0;
                }
                this.stateB = ((this.stateA + 1) % 128);
                while (listenerIterator.hasNext()) {
                    int j = this.stateB + 7;
                    this.stateA = (j % 128);
                    listenerIterator.next().onActivityPaused(activity);
                    if (j % 2 == 0) {
                        int zero = 32 / 0;
                    }
                }
                this.stateB = ((this.stateA + 51) % 128);
            } catch (Exception ex) {
                ErrorReporter.report(decode(null, 127 - Color.alpha(0), null, "").intern(), decode(null, Color.green(0) + 127, null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            try {
                // Listeners hear about the stop before the map is updated, so during this callback
                // hasActivities still counts the activity.
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                while (listenerIterator.hasNext()) {
                    ActivityListener listener = listenerIterator.next();
                    listener.onActivityStopped(activity);
                }
                // This value is stored before the size check, so the next onActivityStarted can
                // see whether this stop was part of a configuration change.
                this.changingConfigurations = activity.isChangingConfigurations();
                // Stays -1 unless this activity was tracked and removed, so stopping an untracked
                // activity never triggers a background notice.
                int i = -1;
                synchronized (this) {
                    if (this.activityStates.containsKey(activity)) {
                        // An activity whose name matches the decoded name is left in the map, so
                        // it keeps counting as started.
                        if (!activity.getLocalClassName().equals(decode(null, 127 - (android.os.Process.myPid() >> 22), null, "").intern())) {
                            this.activityStates.remove(activity);
                            i = this.activityStates.size();
                        }
                    }
                }
                // Example: only A is started and stops normally, so i becomes 0 and the background
                // notice fires. If A stops for rotation, changingConfigurations is true and the
                // notice is held back.
                if ((i >= 0) && (i == 0) && (!this.changingConfigurations)) {
                    dispatchBackground(activity);
                }
            } catch (Exception ex) {
                String tag = decode(null, android.os.Process.getGidForName("") + 128, null, "").intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                ErrorReporter.report(tag, decode(null, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 128, null, "").intern(), ex, false);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            int i = this.stateA + 113;
            this.stateB = (i % 128);
            try {
                // Forwards the destroy. The map is not touched here, because removal happens on
                // stop or when the WeakHashMap drops the key.
                Iterator<ActivityListener> listenerIterator = getListeners().iterator();
                if (i % 2 != 0) {
                    throw null;
                }
                while (listenerIterator.hasNext()) {
                    this.stateB = ((this.stateA + 103) % 128);
                    listenerIterator.next().onActivityDestroyed(activity);
                }
            } catch (Exception ex) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ErrorReporter.report(decode(null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, null, "").intern(), decode(null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), null, "").intern(), ex, false);
            }
        }

        // Builds a string by looking up each key, read in reverse order, in the alphabet table.
        private static String decode(String data, int sum, int[] key, String cached) {
            try {
                byte[] bytesround;
                char[] charsround;
                char[] chars;
                char[] chars2;

                // The flags pick the input: useByteKeys reads the bytes of cached, useCharKeys the
                // chars of data, and otherwise the key array is used. sum is added to byte inputs
                // but subtracted from char and int inputs before indexing alphabet. keyBase is
                // then subtracted from the looked-up char.
                if (cached==null)bytesround = null;
                else bytesround = cached.getBytes("");

                if (data==null)charsround = null;
                else charsround = data.toCharArray();
                // The loop index and length live in shared static fields of DecodeState, so every
                // decode must hold its lock. Without it, two concurrent calls would corrupt each
                // other's position.
                synchronized(DecodeState.lock) {
                    char[] alph = alphabet;
                    int base = keyBase;
                    if (useByteKeys){
                        DecodeState.length = bytesround.length;
                        chars=new char[DecodeState.length];
                        DecodeState.index =0;
                        while (DecodeState.index < DecodeState.length){
                            chars[DecodeState.index] =
                                (char) (alph[bytesround[DecodeState.length- 1 - DecodeState.index]+sum] - base);
                            ++DecodeState.index;
                        }
                        return new String(chars);
                    }else if (useCharKeys){
                        DecodeState.length = charsround.length;
                        chars=new char[DecodeState.length];
                        DecodeState.index =0;
                        while (DecodeState.index < DecodeState.length){
                            chars[DecodeState.index] =
                                (char) (alph[charsround[DecodeState.length- 1 - DecodeState.index]-sum] - base);
                            ++DecodeState.index;
                        }
                        return new String(chars);
                    }else {
                        DecodeState.length = key.length;
                        chars2=new char[DecodeState.length];
                        DecodeState.index =0;
                        while (DecodeState.index < DecodeState.length){
                            chars2[DecodeState.index] =
                                (char) (alph[key[DecodeState.length- 1 - DecodeState.index]-sum] - base);
                            ++DecodeState.index;
                        }
                        return new String(chars2);
                    }
                }
            } catch (Throwable thrown) {
                // Rethrows any failure, such as a checked exception from getBytes, as is without
                // wrapping it, so the method never needs a throws clause.
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public static final class ProcessActivityTracker extends ActivityTracker {

        private static int stateX;
        private static int stateY;
        private static int[] keyTable;

        static {
            stateX = 0;
            stateY = 1;
        }
        static {
            keyTable = new int[]{};
        }

        /**
         * Stays null until init, and hasActivities dereferences it, so init must run first.
         */
        private Context appContext;

        private ProcessActivityTracker() {
            this.appContext = null;
        }

        /**
         * Checks the running processes for a foreground process of this application's package.
         *
         * @return <code>true</code> if such a process is running; <code>false</code> otherwise
         */
        @Override
        public final boolean hasActivities() {
            // The system service name comes from decode, and the result is cast to
            // ActivityManager.
            ActivityManager activityManager = (ActivityManager)this.appContext.getSystemService(decode(new int[]{}, 8 - ExpandableListView.getPackedPositionGroup(0L)).intern());
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            // A null process list counts as having no activities.
            if (runningAppProcesses == null) {
                this.stateY = ((this.stateX + 79) % 128);
                return false;
            }
            String packageName = this.appContext.getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();

            while (iterator.hasNext())
            {
                this.stateX = ((this.stateY + 77) % 128);
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A match also needs the
                // process name to equal the package name, so secondary processes such as
                // "pkg:remote" do not count.
                if (runningAppProcessInfo.importance == 100) {
                    this.stateX = ((this.stateY + 41) % 128);
                    if (runningAppProcessInfo.processName.equals(packageName))
                    {
                        this.stateX = ((this.stateY + 15) % 128);
                        return true;
                    }
                }
            }
            this.stateX = ((this.stateY + 15) % 128);
            return false;
        }

        @Override
        public final Activity getCurrentActivity() {
            int i = this.stateX + 107;
            this.stateY = (i % 128);
            if (i % 2 == 0) {
                throw null;
            }
            // This variant does not track individual activities, so it has no current activity to
            // return.
            return null;
        }

        @Override
        public final synchronized void init(Application application, Activity activity) {
            int i = this.stateX;
            this.stateY = ((i + 7) % 128);
            // The application's context is preferred. An activity is used only when the
            // application is null, and if both are null, appContext keeps its old value. This
            // variant never notifies the listeners.
            if (application != null)
            {
                this.stateX = ((this.stateY + 65) % 128);
                this.appContext = application.getApplicationContext();
                return;
            }
            if (activity != null)
            {
                i += 17;
                this.stateY = (i % 128);
                if (i % 2 == 0)
                {
                    this.appContext = activity.getApplicationContext();
                    throw null;
                }
                this.appContext = activity.getApplicationContext();
            }
        }

        // Decodes the key blocks with a 16-round Feistel network over the key table.
        private static String decode(int[] key, int sum) {

	    // The block index and the two working words are shared static fields of CipherState, so
	    // every call must hold its lock.
	    synchronized(CipherState.lock) {
            char left;
            char right;
            int keyword;
            // Rounds read a cloned table, so the shared keyTable itself is never passed to
            // reverse. The code reads indices 0 to 17, so the table needs at least 18 entries.
            int keycopy[] = keyTable.clone();

            // Each pair of ints yields four chars, so the output holds twice as many chars as
            // there are key ints. The key must have an even length, because each step reads
            // key[i+1].
            char[] alphabet2 = new char[key.length<<1];
            char[] BytesblockC = new char[4];
            CipherState.blockIndex = 0;
            while(CipherState.blockIndex < key.length) {
                keyword=key[CipherState.blockIndex];
                left = BytesblockC[0] =(char)(keyword >>>16);
                // Joining the high and low 16-bit halves gives back the full first int as the left
                // word; the right word is built the same way from the second int.
                CipherState.leftWord = (int)((left<<16) + (char)(BytesblockC[1] =(char) keyword));
                keyword=key[CipherState.blockIndex+1];
                right = BytesblockC[2] = (char)(keyword >>>16);
                CipherState.rightWord = (int)((right<<16) + (char)(BytesblockC[3] = (char) keyword));
                CipherState.reverse(keycopy);
                // Each of the 16 rounds XORs the left word with one table entry, XORs the right
                // word with scramble of the new left word, and then swaps the two.
                for(int tick =0; tick<16; ++tick) {
                    int tack = CipherState.scramble(CipherState.leftWord ^= keycopy[tick]);
                    CipherState.rightWord ^= tack;


                    int swap = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord;
                    CipherState.rightWord = swap;
                }
                // This swap undoes the final round's swap. Entries 16 and 17 are then XORed into
                // the right and left words.
                int swapper =CipherState.leftWord;
                CipherState.leftWord=CipherState.rightWord;
                CipherState.rightWord=swapper;

                CipherState.rightWord ^= keycopy[16];
                CipherState.leftWord ^= keycopy[17];
                BytesblockC[0] = (char)(CipherState.leftWord >>>16);
                BytesblockC[1] = (char) CipherState.leftWord;
                BytesblockC[2] = (char)(CipherState.rightWord >>>16);
                BytesblockC[3] = (char) CipherState.rightWord;
                CipherState.reverse(keycopy);
                // The block's four 16-bit halves fill output positions 2*blockIndex through
                // 2*blockIndex+3; blockIndex grows by 2 per pair, so blocks never overlap.
                alphabet2[CipherState.blockIndex<<1] = BytesblockC[0];
                alphabet2[(CipherState.blockIndex<<1)+1] = BytesblockC[1];
                alphabet2[(CipherState.blockIndex<<1)+2] = BytesblockC[2];
                alphabet2[(CipherState.blockIndex<<1)+3] = BytesblockC[3];

                CipherState.blockIndex += 2;
            }
            // sum gives the length of the returned string and cuts off any trailing chars. It must
            // not exceed twice the key length.
            return new String(alphabet2,0,sum);
          }
        }

    }

}
