package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lorrafen.identification.unity.IdentificationPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class AppUtils {

    @Keep private static final boolean IS_DELETE = true;
    @Keep private static final boolean IS_LOG = false;
    @Keep private static final String TAG = "[EDM]";

    @Keep
    public static void ClearData() {
        Log.i(TAG, "Native clear app user data.");

        ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Clears all app user data through the system; the system ends the process, so code after
        // this call may never run.
        activityManager.clearApplicationUserData();

        Log.i(TAG, "Native clear data finished.");
    }

    @Keep
    private static void DeleteApplicationData(@NonNull final Context context) {
        // The "lib" entry in the data directory is kept and never deleted.
        String filterLibrary = "lib";

        final List<File> rootFiles = new ArrayList<>();
        // The parent of the cache directory is the app's data root, so everything inside it,
        // except "lib", is deleted.
        rootFiles.add(context.getCacheDir().getParentFile());

        final File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            rootFiles.add(externalCache.getParentFile());
        }

        for (final File rootFile : rootFiles) {
            if (!rootFile.exists()) {
                continue;
            }

            // list() returns null if the directory cannot be read, and the loop would then throw a
            // NullPointerException.
            final String[] files = rootFile.list();
            for (final String file : files) {
                if (file.equals(filterLibrary)) {
                    continue;
                }

                DeleteFile(new File(rootFile, file));
            }
        }
    }

    @Keep
    private static boolean DeleteFile(final File file) {
        if (file == null) {
            return true;
        }

        boolean result = true;
        if (file.isDirectory()) {
            final String[] children = file.list();
            // Children are deleted first because a directory must be empty before delete() works
            // on it.
            for (String child : children) {
                result &= DeleteFile(new File(file, child));
            }
            // The return value of delete() is not added to result, so true means only that the
            // recursion finished, not that every file was removed.
            file.delete();
        }
        else {
            file.delete();
        }

        return result;
    }

    /**
     * Returns the Adjust ID synchronously, or an empty string when it is not available.
     */
    @Keep
    @Deprecated
    public static String GetAdjustId() {
        try {
            // Called by reflection, so a missing method or any failure inside it gives "" instead
            // of an exception.
            Object result = IdentificationPlugin.class.getMethod("GetAdjustId").invoke(null);
            if (result != null) {
                return result.toString();
            }
        } catch (Throwable ignored) {
        }

        return "";
    }

    /**
     * Asynchronously fetches the Adjust ID with a timeout to prevent blocking.
     *
     * @param targetGameObject The name of the Unity GameObject to send the result to.
     * @param targetMethod     The name of the method on the GameObject to call with the result.
     *                         The method must accept a single string parameter.
     * @param timeoutMs        Maximum time to wait for the result in milliseconds.
     */
    @Keep
    public static void GetAdjustIdAsync(final String targetGameObject, final String targetMethod, final long timeoutMs) {
        // Run on a background thread to avoid blocking the calling thread
        Thread thread = new Thread(() -> {
            // Array holder so the fetch thread can write a value that the waiting thread reads; it
            // stays "" on timeout or error.
            final String[] result = new String[]{""};
            
            // Run the actual fetch logic on a detached thread so we can wait for it
            Thread fetchThread = new Thread(() -> fetchAdjustIdInto(result));
            fetchThread.start();

            // Wait for the fetch thread to complete, but only up to timeoutMs
            try {
                // A timeoutMs of 0 makes join wait with no limit.
                fetchThread.join(timeoutMs);
            } catch (InterruptedException e) {
                Log.w(TAG, "GetAdjustIdAsync interrupted");
                Thread.currentThread().interrupt();
            }

            // If the thread is still alive after timeoutMs, interrupt it
            if (fetchThread.isAlive()) {
                // Interrupting does not stop the fetch if it ignores interrupts; a late result is
                // never sent.
                fetchThread.interrupt();
                Log.w(TAG, "GetAdjustIdAsync timeout after " + timeoutMs + "ms");
            }

            // Ensure we return something to Unity
            UnityPlayer.UnitySendMessage(targetGameObject, targetMethod, result[0]);
        });
        thread.start();
    }

    @Keep
    public static int GetVersionCode() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, so a long version code above the int range is not returned
            // intact.
            return manager.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            // -1 is returned when the package cannot be found.
            return -1;
        }
    }

    /**
     * Fetches the Adjust ID from the IdentificationPlugin.
     *
     * @param result An array to store the result. The adjust ID will be stored in result[0].
     */
    private static void fetchAdjustIdInto(String[] result) {
        try {
            Object apiResult = IdentificationPlugin.class.getMethod("GetAdjustId").invoke(null);
            // Empty results are not stored, so the default "" is kept.
            if (apiResult != null && !apiResult.toString().isEmpty()) {
                result[0] = apiResult.toString();
            }
        } catch (Throwable e) {
            Log.w(TAG, "GetAdjustIdAsync error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
