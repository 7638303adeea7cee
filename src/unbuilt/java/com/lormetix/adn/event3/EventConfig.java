/*
 * Reads event sampling and filtering settings from RemoteConfig once, when the class initializes,
 * and keeps them fixed for the process. isAllowed combines three checks: an id range gate that the
 * sttfr key can lift, a per-process random sampling decision, and a blocklist parsed from a
 * comma-separated string.
 */
package com.lormetix.adn.event3;

import android.text.TextUtils;

import com.lormetix.adn.remote.RemoteConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public abstract class EventConfig {

    public static final RemoteConfig config = RemoteConfig.getInstance();

    /**
     * A value in 0..9999, drawn once per process.
     */
    public static final int sampleSeed = new Random(System.currentTimeMillis()).nextInt(10000);
    /**
     * The process is sampled when the seed is below evtsp. The default of 10000 samples every
     * process. With evtsp 2500, about a quarter of processes pass and the rest send no events at
     * all.
     */
    public static final boolean sampled = sampleSeed < config.getInt(
            "evtsp",
            "",
            10000
    );

    public static final int maxCount = config.getInt(
            "maxCount",
            "",
            30
    );

    public static final int perfPeriod = config.getInt(
            "perfPeriod",
            "",
            10 * 60
    );

    public static final int eventPeriod = config.getInt(
            "eventPeriod",
            "",
            10 * 60
    );

    public static final int perfBatchCount = config.getInt(
            "perfBatchCount",
            "",
            30
    );

    public static final int eventBatchCount = config.getInt(
            "eventBatchCount",
            "",
            30
    );

    public static final HashSet blockedIds = loadBlockedIds();

    public static final Set emptyIds = Collections.emptySet();

    public static final boolean fastTrackEnabled = RemoteConfig
            .getInstance().getInt(
                    "sttfr",
                    "",
                    0
            ) == 1;

    public static HashSet loadBlockedIds() {
        return parseIdSet("evtbk");
    }

    /**
     * Empty pieces are skipped. The first piece that fails to parse stops the loop, but ids added
     * before it are kept. For example, "12,,x,40" gives {12}, and "5, 7" gives {5} because " 7"
     * does not parse.
     */
    public static HashSet parseIdSet(String key) {
        HashSet ids = new HashSet();
        String items = config.getString(key, "", "");

        if (!TextUtils.isEmpty(items)) {
            String[] itemArr = items.split(",");

            if (itemArr != null && itemArr.length > 0) {
                try {
                    for (String item : itemArr) {
                        if (!TextUtils.isEmpty(item)) {
                            ids.add(Integer.parseInt(item));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return ids;
    }

    public static boolean isAllowed(int eventId) {
        // Unless sttfr is 1, only ids from 6000000 to 6999999 pass. An id such as 9130092 is then
        // refused.
        if (!fastTrackEnabled && (eventId > 6999999 || eventId < 6000000)) {
            return false;
        }

        // An allowed id must be nonzero, come from a sampled process and be absent from the
        // blocklist. For example, 6000123 passes only when sampled is true and the id is not
        // blocked.
        if (eventId != 0 && sampled && (blockedIds.size() == 0 || !blockedIds.contains(eventId))) {
            return true;
        }

        return false;
    }
}
