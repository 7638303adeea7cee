/*
 * Static helpers that read device and app state. They cover foreground checks through /proc files
 * or ActivityManager, screen size, memory, power, keyguard, display settings, battery and external
 * storage, plus a check for an Xposed frame at the bottom of the main thread's stack. Most helpers
 * take their context from AppContextProvider. Several catch errors and return -1, false or null
 * instead. isProcessForeground chains three probes: the cgroup file when /dev/cpuctl/tasks exists,
 * the stat file otherwise, and the ActivityManager process list when either of those throws
 * IOException.
 */
package com.lormetix.adn.util2;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import com.lormetix.adn.app.AppContextProvider;
import com.lormetix.adn.charset.Charsets;

/**
 * 设备信息工具方法。
 */
public abstract class DeviceInfoUtil {

    /**
     * True only when a running process of this app has IMPORTANCE_FOREGROUND and a process name
     * exactly equal to the package name; a process named like "pkg:remote" does not match.
     */
    public static boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService("activity");
            List processes = manager.getRunningAppProcesses();
            if (processes != null && !processes.isEmpty()) {
                String pkg = context.getPackageName();

                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo :
                        (List<ActivityManager.RunningAppProcessInfo>) processes) {
                    if (runningAppProcessInfo.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && pkg.equals(runningAppProcessInfo.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Throws IllegalStateException instead of returning false when the context is null or no task
     * is returned, so callers must handle it.
     */
    public static boolean isTopActivity(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null");
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            String pkg = context.getPackageName();
            List tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ActivityManager.RunningTaskInfo runningtaskinfo =
                        (ActivityManager.RunningTaskInfo) tasks.get(0);
                ComponentName component = runningtaskinfo.topActivity;
                return component != null && pkg.equals(component.getPackageName());
            } else {
                throw new IllegalStateException("tasks is empty");
            }
        }
    }

    /**
     * Requires a non-null context from AppContextProvider and the window service.
     */
    public static Pair getScreenSize() {
        WindowManager wm = (WindowManager) AppContextProvider.getInstance().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // The pair is (height, width), in that order, taken from the display's real metrics.
        return new Pair(metrics.heightPixels, metrics.widthPixels);
    }

    public static boolean isProcessForeground(Context context) {
        int pid = android.os.Process.myPid();
        // The presence of this file chooses which /proc file is parsed for this process.
        boolean exists = new File("/dev/cpuctl/tasks").exists();
        try {
            if (exists) {
                return isProcessForegroundByCgroup(pid);
            } else {
                return isProcessForegroundByStat(pid);
            }
        } catch (IOException ignore) {
            // Only IOException falls back. A missing /proc file raises FileNotFoundException,
            // which is an IOException; a NumberFormatException from the stat parse is not caught.
            return isAppInForeground(context);
        }
    }

    public static long getTotalMemory() {
        Context context = AppContextProvider.getInstance().getContext();
        if (context != null) {
            ActivityManager ac = (ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE);
            if (ac != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ac.getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem;
            }
        }
        // -1 means there was no context or no ActivityManager.
        return -1;
    }

    public static boolean isHookedByXposed() {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] elements = mainThread.getStackTrace();
        // Looks only at the last, outermost frame of the main thread's stack, and returns true
        // when its class name is XposedBridge.
        if (elements.length > 0) {
            StackTraceElement element = elements[elements.length - 1];
            if (element != null) {
                if ("de.robv.android.xposed.XposedBridge".equals(element.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static long getMemory() {
        return getTotalMemory();
    }

    public static boolean isScreenOff() {
        PowerManager powerManager = (PowerManager) AppContextProvider.getInstance().getContext()
                .getSystemService(Context.POWER_SERVICE);
        // Counts the screen as off whenever the device is not interactive.
        return !powerManager.isInteractive();
    }

    public static boolean isPowerSaveMode2() {
        PowerManager powerManager = (PowerManager) AppContextProvider.getInstance().getContext()
                .getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            try {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // A null manager or any exception gives false.
                return km != null && km.inKeyguardRestrictedInputMode();
            } catch (Exception ignore) {

            }
        }
        return false;
    }

    public static boolean isDarkMode() {
        Configuration config = AppContextProvider.getInstance().getContext().getResources().getConfiguration();
        // The mask keeps only the night bits, so the NO and UNDEFINED night modes both give false.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isAirplaneModeOn() {
        Context context = AppContextProvider.getInstance().getContext();
        // Reads the Global airplane key through Settings.System with a default of 0, so a missing
        // value counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static float getFontScale() {
        Configuration config = AppContextProvider.getInstance().getContext().getResources().getConfiguration();
        return config.fontScale;
    }

    public static int getScreenBrightness() {
        // -1 remains when the read fails, including the SettingNotFoundException that getInt
        // without a default throws for a missing setting.
        int screenBrightness = -1;
        try {
            Context context = AppContextProvider.getInstance().getContext();
            screenBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Throwable ignore) {

        }
        return screenBrightness;
    }

    /**
     * Reads with Charsets.CHARSET and joins lines with "\n" but adds no trailing newline, so a
     * file holding "a\nb\n" returns "a\nb". The reader is closed in finally even when reading
     * throws, and that exception is passed to the caller.
     */
    public static String readFile(String filePath) throws IOException {
        BufferedReader bufferedReader = null;

        String string;
        try {
            StringBuilder ret = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charsets.CHARSET));
            String line = bufferedReader.readLine();
            // Starts empty so that the first line has no separator in front of it.
            String lineSeparator = "";

            for (; line != null; line = bufferedReader.readLine()) {
                ret.append(lineSeparator).append(line);
                lineSeparator = "\n";
            }

            string = ret.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }

        }

        return string;
    }

    /**
     * Returns (level, charging). Level is the fraction index/scale; for example, 45 of 100 gives
     * 0.45. Level is -1.0 when no intent comes back or the extras are missing. Charging is true
     * for both CHARGING and FULL status.
     */
    public static Pair getBatteryInfo() {
        Intent intent = androidx.media3.exoplayer.audio.c_2.a(Intent.ACTION_BATTERY_CHANGED,
                AppContextProvider.getInstance().getContext(), null);
        float level = -1.0f;
        boolean isCharging = false;
        if (intent != null) {
            int battIndex = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int battMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The check skips the division when either extra is missing and when scale is 0.
            if (battIndex >= 0 && battMax > 0) {
                level = (float) battIndex / battMax;
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return new Pair(level, isCharging);
    }

    /**
     * Only USB and AC count as plugged; any other value, or the missing-extra default -1, gives
     * false.
     */
    public static boolean isPlugged(Intent batteryStatus) {
        if (batteryStatus != null) {
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_USB ||
                    plugged == BatteryManager.BATTERY_PLUGGED_AC;
            return isCharging;
        }
        return false;
    }

    public static boolean isCharging(Intent batteryStatus) {
        if (batteryStatus == null) {
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging;
    }

    public static Intent getBatteryIntent(Context context) {
        if (context != null) {
            try {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver returns the current sticky battery intent without
                // subscribing to later updates.
                Intent batteryStatus = context.registerReceiver(null, ifilter);
                return batteryStatus;
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return null;
    }

    /**
     * Total bytes are block size times block count; for example, 4096 × 1,000,000 = 4,096,000,000.
     * The method returns -1 when storage is not mounted, the directory is missing, or anything
     * throws.
     */
    public static long getExternalStorageTotal() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File pathFile = Environment.getExternalStorageDirectory();
                if (pathFile != null && pathFile.exists()) {
                    StatFs statfs = new StatFs(pathFile.getPath());
                    final long blockSize = statfs.getBlockSizeLong();
                    final long totalBlocks = statfs.getBlockCountLong();
                    return blockSize * totalBlocks;
                }
            }
        } catch (Throwable ignore) {

        }
        return -1;
    }

    /**
     * Same as getExternalStorageTotal, but it multiplies by the blocks available to the app rather
     * than by all blocks.
     */
    public static long getAvailableStorage() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File pathFile = Environment.getExternalStorageDirectory();
                if (pathFile != null && pathFile.exists()) {
                    StatFs statfs = new StatFs(pathFile.getPath());
                    final long blockSize = statfs.getBlockSizeLong();
                    final long availableBlocks = statfs.getAvailableBlocksLong();
                    return blockSize * availableBlocks;
                }
            }
        } catch (Throwable ignore) {

        }
        return -1;
    }

    /**
     * Any occurrence of bg_non_interactive or background in the cgroup text marks the process as
     * background. An empty file throws IOException so that the caller falls back to
     * ActivityManager.
     */
    public static boolean isProcessForegroundByCgroup(int pid) throws IOException {
        String cgroupPath = String.format("/proc/%d/cgroup", pid);
        String cgroup = readFile(cgroupPath);
        if (TextUtils.isEmpty(cgroup)) {
            throw new IOException("No content");
        } else {
            return !cgroup.contains("bg_non_interactive") &&
                    !cgroup.contains("background");
        }
    }

    /**
     * Splits the stat line on whitespace and parses the field at index 40, which is the 41st
     * field; a value of 0 counts as foreground. Fewer than 41 fields, or an empty file, throws
     * IOException so that the caller falls back.
     */
    public static boolean isProcessForegroundByStat(int pid) throws IOException {
        String statPath = String.format("/proc/%d/stat", pid);
        String stat = readFile(statPath);
        if (TextUtils.isEmpty(stat)) {
            throw new IOException("No content");
        } else {
            String[] split = stat.split("\\s+");
            if (split != null && split.length > 40) {
                int status = Integer.parseInt(split[40]);
                return status == 0;
            } else {
                throw new IOException("Invalid format,no match status");
            }
        }
    }

}
