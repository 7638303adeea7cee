/*
 * Extends the base campaign with image URLs, close-button placement and a toolbar title for an
 * image promo, adding them to the JSON mapping and to the parcel after the base fields.
 * getImageUrls gathers the image addresses that are set, and toString reports only the inherited
 * identity and scheduling fields.
 */
package com.lorrafen.ads.internal.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model representing campaign with images
 * <br>
 * Contains image urls and close button layout settings for the promo
 *
 * @see {@link BaseCampaign} and {@link LanviTecSimpleCampaign}
 */
public class LanviTecCampaign extends BaseCampaign implements Parcelable {

    @SerializedName("img_url_portrait")
    private String portraitImageUrl;

    @SerializedName("img_url_landscape")
    private String landscapeImageUrl;

    @SerializedName("img_url_close")
    private String closeImageUrl;

    /**
     * Placement flags and margin for the close button, read from the close_btn_* keys; when a key
     * is absent the value stays false or 0.
     */
    @SerializedName("close_btn_alignParentTop")
    private boolean closeAlignParentTop;

    @SerializedName("close_btn_alignParentEnd")
    private boolean closeAlignParentEnd;

    @SerializedName("close_btn_layout_margin")
    private int closeMargin;

    @SerializedName("toolbar_title")
    private String toolbarTitle;

    /**
     * super(in) must run first because the base fields sit at the front of the parcel; the
     * remaining reads mirror writeToParcel one for one.
     */
    protected LanviTecCampaign(Parcel in) {
        super(in);
        portraitImageUrl = in.readString();
        landscapeImageUrl = in.readString();
        closeImageUrl = in.readString();
        // Booleans travel as single bytes: any non-zero byte reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        closeAlignParentTop = in.readByte() != 0;
        closeAlignParentEnd = in.readByte() != 0;
        closeMargin = in.readInt();
        toolbarTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first so the parcel constructor can hand the same parcel to
        // super(in) before reading these.
        super.writeToParcel(dest, flags);
        dest.writeString(portraitImageUrl);
        dest.writeString(landscapeImageUrl);
        dest.writeString(closeImageUrl);
        dest.writeByte((byte) (closeAlignParentTop ? 1 : 0));
        dest.writeByte((byte) (closeAlignParentEnd ? 1 : 0));
        dest.writeInt(closeMargin);
        dest.writeString(toolbarTitle);
    }

    /**
     * Rebuilds a LanviTecCampaign from a parcel through the protected constructor; both overridden
     * methods forward to the named helpers.
     */
    public static final Creator<LanviTecCampaign> CREATOR = new Creator<LanviTecCampaign>() {
        public LanviTecCampaign parseCampaign(Parcel in) {
            return new LanviTecCampaign(in);
        }

        public LanviTecCampaign[] createArray(int size) {
            return new LanviTecCampaign[size];
        }

        @Override
        public LanviTecCampaign createFromParcel(Parcel in) {
            return parseCampaign(in);
        }

        @Override
        public LanviTecCampaign[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getPortraitImageUrl() {
        return portraitImageUrl;
    }

    public void setPortraitImageUrl(String portraitImageUrl) {
        this.portraitImageUrl = portraitImageUrl;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    public void setLandscapeImageUrl(String landscapeImageUrl) {
        this.landscapeImageUrl = landscapeImageUrl;
    }

    public String getCloseImageUrl() {
        return closeImageUrl;
    }

    public void setCloseImageUrl(String closeImageUrl) {
        this.closeImageUrl = closeImageUrl;
    }

    public boolean isCloseAlignParentTop() {
        return closeAlignParentTop;
    }

    public void setCloseAlignParentTop(boolean closeAlignParentTop) {
        this.closeAlignParentTop = closeAlignParentTop;
    }

    public boolean isCloseAlignParentEnd() {
        return closeAlignParentEnd;
    }

    public void setCloseAlignParentEnd(boolean closeAlignParentEnd) {
        this.closeAlignParentEnd = closeAlignParentEnd;
    }

    public int getCloseMargin() {
        return closeMargin;
    }

    public void setCloseMargin(int closeMargin) {
        this.closeMargin = closeMargin;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns list of all non-empty image URLs in this campaign
     *
     * @return List with all image urls
     */
    public List<String> getImageUrls() {
        // Builds a fresh list on each call, ordered landscape, portrait, close; null or empty URLs
        // are skipped, so a campaign with only a portrait URL yields one element and one with none
        // yields an empty list.
        List<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(landscapeImageUrl)) {
            imageUrls.add(landscapeImageUrl);
        }
        if (!TextUtils.isEmpty(portraitImageUrl)) {
            imageUrls.add(portraitImageUrl);
        }

        if (!TextUtils.isEmpty(closeImageUrl)) {
            imageUrls.add(closeImageUrl);
        }
        return imageUrls;
    }

    @Override
    public String toString() {
        // Image, close-button and title fields are left out; only the inherited identity and
        // scheduling values appear.
        return "LanviTecCampaign{" +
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
        // No file descriptors are written, so the contents flag stays 0.
        return 0;
    }
}
