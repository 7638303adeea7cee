/*
 * Holds the scheduling and tracking fields shared by the cross-promo campaigns, filled from JSON
 * through the Gson field names and passed around as a Parcelable. The parcel constructor and
 * writeToParcel must keep the same field order, and subclasses append their own fields after
 * calling into this class, so the base fields always lead the parcel. isScheduledAt decides from
 * start and interval whether a given show round selects the campaign, and equals and hashCode
 * compare only the fields declared here.
 */
package com.lorrafen.ads.internal.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.util.ObjectsCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for every cross-promo campaign
 * <br>
 *
 * @see {@link LanviTecCampaign} and {@link LanviTecSimpleCampaign}
 */
public class BaseCampaign implements Parcelable {

    /**
     * The two promo type values; TYPE_FULL is the fallback whenever no type is set.
     */
    public static final String TYPE_FULL = "full";
    public static final String TYPE_DIALOG = "dialog";

    @SerializedName("promo_type")
    protected String promoType;

    @SerializedName("promo_id")
    protected String promoId;

    /**
     * start, interval and count come from the s_start, s_interval and s_count keys; start and
     * interval drive isScheduledAt, while in this class count is only stored, parcelled and
     * compared.
     */
    @SerializedName("s_start")
    protected int start;

    @SerializedName("s_interval")
    protected int interval;

    @SerializedName("s_count")
    protected int count;

    @SerializedName("app_package_name")
    protected String appPackageName;

    @SerializedName("click_url")
    protected String clickUrl;

    @SerializedName("impression_url")
    protected String impressionUrl;

    /**
     * A campaign built with this constructor starts as TYPE_FULL; all other fields stay null or 0.
     */
    public BaseCampaign() {
        promoType = TYPE_FULL;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value, including the subclass fields read after super(in).
     */
    protected BaseCampaign(Parcel in) {
        promoType = in.readString();
        promoId = in.readString();
        start = in.readInt();
        interval = in.readInt();
        count = in.readInt();
        appPackageName = in.readString();
        clickUrl = in.readString();
        impressionUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promoType);
        dest.writeString(promoId);
        dest.writeInt(start);
        dest.writeInt(interval);
        dest.writeInt(count);
        dest.writeString(appPackageName);
        dest.writeString(clickUrl);
        dest.writeString(impressionUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this static CREATOR; createFromParcel and newArray just
     * forward to parseCampaign and createArray.
     */
    public static final Creator<BaseCampaign> CREATOR = new Creator<BaseCampaign>() {
        public BaseCampaign parseCampaign(Parcel in) {
            return new BaseCampaign(in);
        }

        public BaseCampaign[] createArray(int size) {
            return new BaseCampaign[size];
        }

        @Override
        public BaseCampaign createFromParcel(Parcel in) {
            return parseCampaign(in);
        }

        @Override
        public BaseCampaign[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getPromoType() {
        // A null or empty type falls back to TYPE_FULL and the fallback is written back into the
        // field, so equals and hashCode see "full" after the first call.
        if (TextUtils.isEmpty(promoType)) {
            promoType = TYPE_FULL;
        }
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * Checks if campaign is scheduled to be displayed at the given round
     *
     * @param round Current shows count
     * @return true if round matches start/interval round display settings
     */
    public boolean isScheduledAt(int round) {
        // Rounds before start never match, whatever the interval.
        if (round < start) {
            return false;
        }
        // With start=3 and interval=2, rounds 3, 5 and 7 match while 4 and 6 do not. An interval
        // of 0 matches only the start round.
        if (interval == 0) {
            return round == start;
        }
        // The interval 0 branch above also keeps this modulo from dividing by zero.
        return (round - start) % interval == 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a plain BaseCampaign never equals a subclass
        // instance even when every shared field matches.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCampaign campaign = (BaseCampaign) o;

        return start == campaign.start
                && interval == campaign.interval
                && count == campaign.count
                && ObjectsCompat.equals(promoType, campaign.promoType)
                && ObjectsCompat.equals(promoId, campaign.promoId)
                && ObjectsCompat.equals(appPackageName, campaign.appPackageName)
                && ObjectsCompat.equals(clickUrl, campaign.clickUrl)
                && ObjectsCompat.equals(impressionUrl, campaign.impressionUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, keeping the two consistent.
        return ObjectsCompat.hash(promoType, promoId, start, interval, count, appPackageName, clickUrl, impressionUrl);
    }
}
