/*
 * Extends the base campaign with the texts of a simple dialog promo, namely title, message and the
 * close and action button labels, adding them to the JSON mapping and to the parcel behind the
 * base fields.
 */
package com.lorrafen.ads.internal.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Cross-promo campaign with a title, message and button texts
 * <br>
 *
 * @see {@link BaseCampaign} and {@link LanviTecCampaign}
 */
public class LanviTecSimpleCampaign extends BaseCampaign implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("close_btn")
    private String closeButtonText;

    @SerializedName("action_btn")
    private String actionButtonText;


    /**
     * Base fields are read by super(in) first, then the four strings in the same order
     * writeToParcel writes them; reordering either side swaps the texts.
     */
    protected LanviTecSimpleCampaign(Parcel in) {
        super(in);
        title = in.readString();
        message = in.readString();
        closeButtonText = in.readString();
        actionButtonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must call super first so the base fields precede the texts, as the parcel constructor
        // expects.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(closeButtonText);
        dest.writeString(actionButtonText);
    }

    /**
     * Rebuilds a LanviTecSimpleCampaign through the protected constructor; the overridden methods
     * just forward to parseCampaign and createArray.
     */
    public static final Creator<LanviTecSimpleCampaign> CREATOR = new Creator<LanviTecSimpleCampaign>() {
        public LanviTecSimpleCampaign parseCampaign(Parcel in) {
            return new LanviTecSimpleCampaign(in);
        }

        public LanviTecSimpleCampaign[] createArray(int size) {
            return new LanviTecSimpleCampaign[size];
        }

        @Override
        public LanviTecSimpleCampaign createFromParcel(Parcel in) {
            return parseCampaign(in);
        }

        @Override
        public LanviTecSimpleCampaign[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCloseButtonText() {
        return closeButtonText;
    }

    public void setCloseButtonText(String closeButtonText) {
        this.closeButtonText = closeButtonText;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    @Override
    public String toString() {
        // Lists only inherited identity and scheduling values; none of the dialog texts are
        // included.
        return "LanviTecSimpleCampaign{" +
                "id='" + promoId + '\'' +
                "type='" + promoType + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }
}
