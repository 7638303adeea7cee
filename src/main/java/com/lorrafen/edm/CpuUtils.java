/*
 * Estimates overall CPU load from per-core clock frequencies read from sysfs. The readings are
 * cached in a lazily built array of Freq objects, one per configured core. getCpuUsage averages
 * each core's percentage position between its minimum and maximum frequency. A second estimator
 * works from deltas of the aggregate /proc/stat line and keeps the previous totals in static
 * fields between calls.
 */
package com.lorrafen.edm;

import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.Keep;

import java.io.RandomAccessFile;

import app.functions.StringFormatter;

@Keep
public final class CpuUtils {

    @Keep private static Freq[] coresFreq;
    @Keep private static long workPrev;
    @Keep private static long totalPrev;
    @Keep private static final String FREC_CUR = "scaling_cur";
    @Keep private static final String FREC_MAX = "cpuinfo_max";
    @Keep private static final String FREC_MIN = "cpuinfo_min";


    @Keep
    public static class Freq {

        @Keep private int cur;
        @Keep private int min;
        @Keep private int max;

        private Freq() {
        }

        /**
         * Re-reads the current frequency on every call, but reads the limits only until a nonzero
         * value is cached; it returns 0 if any reading failed. Example: min 300000, max 2000000
         * and cur 1150000 give 100 * 850000 / 1700000 = 50.
         */
        @Keep
        public int update(int index) {
            cur = readCpuFreq(index, FREC_CUR);
            if (min == 0) {
                min = readCpuFreq(index, FREC_MIN);
            }
            if (max == 0) {
                max = readCpuFreq(index, FREC_MAX);
            }
            int possible = max - min;
            if (possible <= 0 || max <= 0 || cur <= 0 || min <= 0) {
                return 0;
            }
            return 100 * (cur - min) / possible;
        }
    }

    public static int readCpuFreq(final int index, final String type) {
        return getCpuFreq(index, type);
    }

    @Keep
    private static int getCpuFreq(final int cpuIndex, final String type) {
        // Any failure to open, read or parse the file yields 0, including an empty file, which
        // gives a null line. Callers treat 0 as unknown.
        String text = StringFormatter.formatFive(cpuIndex, "/sys/devices/system/cpu/cpu", "/cpufreq/", type, "_freq");
        try {
            final RandomAccessFile reader = new RandomAccessFile(text, "r");
            text = reader.readLine();
            reader.close();
            return Integer.parseInt(text);
        } catch (Exception ignore) {
            return 0;
        }
    }

    @Keep
    private static long sum(final String segs[], final int from, int to) throws NumberFormatException {
        long v = 0;
        for (int i = from; i <= to; i++) {
            v += Long.parseLong(segs[i]);
        }
        return v;
    }

    @Keep
    public static int getCpuUsage() {
        return getCoresUsageGuessFromFreq();
    }

    @Keep
    private static synchronized int getCoresUsageFromStat() {
        int usage = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String[] seg = reader.readLine().split("[ ]+", 9);
            reader.close();

            long work = sum(seg, 1, 3); // user + nice + system
            long total = work + sum(seg, 4, 7); // work + idle + iowait + irq + softirq

            // The first call only records the baseline and returns 0. Example: work going from
            // 1000 to 1300 while total goes from 4000 to 5000 gives 100 * 300 / 1000 = 30.
            if (totalPrev != 0) {
                float resUsage = work - workPrev;
                float resTotal = (total - totalPrev);
                usage = resUsage <= 0 || resTotal <= 0 ? 0 : (int) (100 * resUsage / resTotal);
                if (usage > 100) {
                    usage = 100;
                } else if (usage < 0) {
                    usage = 0;
                }
            }

            workPrev = work;
            totalPrev = total;
        } catch (Exception ignore) {
        }
        return usage;
    }

    @Keep
    private static synchronized int getCoresUsageGuessFromFreq() {
        if (coresFreq == null) {
            // Sized once from the configured processor count, which counts offline cores too.
            coresFreq = new Freq[(int) Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)];
            for (byte i = 0; i < coresFreq.length; i++) {
                coresFreq[i] = new Freq();
            }
        }
        int acc = 0;
        for (int index = 0; index < coresFreq.length; index++) {
            acc += coresFreq[index].update(index);
        }
        // Integer average; for example, 50, 0, 100 and 25 over four cores give 43. An empty array
        // returns 0.
        return coresFreq.length > 0 ? acc / coresFreq.length : acc;
    }

}
