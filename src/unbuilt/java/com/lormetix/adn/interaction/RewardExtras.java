/*
 * Copies reward details from a map into the ad's extra JSON, but only when the remote config value
 * "skcre" for the ad's slot is 1. That value defaults to 0. An Integer under "reward_count" and a
 * String under "reward_item" are each written only when present with that type. A JSONException on
 * one field is swallowed and the other field is still tried.
 */
package com.lormetix.adn.interaction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lormetix.adn.ad.AdConfig2;
import com.lormetix.adn.config.RemoteConfig;

public abstract class RewardExtras {

    public static void addRewardFields(AdConfig2 adConfig, Map map) {
        int mode = RemoteConfig.getInstance().getInt("skcre", adConfig.getSlotId(), 0);
        // A null map, or any mode other than 1, leaves the ad unchanged.
        if (mode == 1 && map != null) {
            Object rewardItem = map.get("reward_count");
            Object rewardName = map.get("reward_item");
            JSONObject json;
            if (rewardItem instanceof Integer) {
                int count = (Integer) rewardItem;
                try {
                    json = adConfig.getExtraJson();
                    json.put("reward_count", count);
                } catch (JSONException e) {
                    ((JSONException) e).toString();
                }
            }
            if (rewardName instanceof String) {
                String val = (String) rewardName;
                try {
                    json = adConfig.getExtraJson();
                    json.put("reward_item", val);
                } catch (JSONException e2) {
                    ((JSONException) e2).toString();
                }
            }
        }
    }
}
