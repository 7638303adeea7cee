// Stand-in for the Unity LevelPlay SDK's impression data (not served to this build).
package com.unity3d.mediation.impression;

import com.unity3d.mediation.LevelPlayAdInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelPlayImpressionData {
    private final LevelPlayAdInfo info;
    private final JSONObject allData = new JSONObject();

    public LevelPlayImpressionData(LevelPlayAdInfo info) {
        this.info = info;
        try {
            allData.put("adFormat", info.getAdFormat());
            allData.put("mediationAdUnitId", info.getAdUnitId());
            allData.put("revenue", info.getRevenue());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getAllData() { return allData; }
    public Double getRevenue() { return info.getRevenue(); }
    public String getMediationAdUnitId() { return info.getAdUnitId(); }
    public String getInstanceId() { return info.getInstanceId(); }
    public String getInstanceName() { return info.getInstanceName(); }
    public String getCreativeId() { return info.getCreativeId(); }
    public String getAdNetwork() { return info.getAdNetwork(); }
}
