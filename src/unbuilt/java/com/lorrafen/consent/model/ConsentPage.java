/*
 * Holds the content of one consent page: an id, a type, several string resource ids, an ordered
 * list of text resource ids, required and checked flags, and two action objects. Pages are made
 * through forId, which creates the page and returns an inner Builder that writes straight into it.
 * build installs the collected text ids and returns that same page. A page can travel through a
 * Parcel, where the reading constructor consumes fields in the order writeToParcel writes them,
 * and buildText joins its texts into one styled sequence.
 */
package com.lorrafen.consent.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.core.util.ObjectsCompat;

import g.g.c.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model describing a consent page.
 */
public class ConsentPage implements Parcelable {
    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild a page from data written
     * by writeToParcel.
     */
    public static final Creator<ConsentPage> CREATOR = new Creator<ConsentPage>() {
        public ConsentPage createFromParcel(Parcel in) {
            return new ConsentPage(in);
        }

        public ConsentPage[] newArray(int size) {
            return new ConsentPage[size];
        }
    };

    public final String id;

    /**
     * Resource ids that buildText appends in order; the list starts empty in both constructors.
     */
    public List<Integer> textIds;
    public int titleRes;
    public int descriptionRes;
    public int buttonRes;
    public int linkRes;
    public int footerRes;
    public int type;
    public boolean required;
    public c primaryAction;
    public c secondaryAction;
    public boolean checked;

    public ConsentPage(String id) {
        this.id = id;
        this.textIds = new ArrayList<>();
    }

    /**
     * Reads must follow the write order in writeToParcel exactly: id, type, textIds, then the
     * title, description, button, link and footer ids, then required and checked as bytes. The two
     * actions are not in the parcel, so a restored page has both set to null.
     */
    public ConsentPage(Parcel parcel) {
        this.textIds = new ArrayList<>();

        this.id = parcel.readString();
        this.type = parcel.readInt();
        parcel.readList(this.textIds, Integer.class.getClassLoader());
        this.titleRes = parcel.readInt();
        this.descriptionRes = parcel.readInt();
        this.buttonRes = parcel.readInt();
        this.linkRes = parcel.readInt();
        this.footerRes = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.required = parcel.readByte() != 0;
        this.checked = parcel.readByte() != 0;
    }

    /**
     * The page exists before any builder call, so each with... method changes it at once, even if
     * build is never called.
     */
    public static ConsentPage.Builder forId(String id) {
        ConsentPage consentPage = new ConsentPage(id);
        return consentPage.new Builder();
    }

    /**
     * These static setters return the assigned value, as a Java assignment expression does, and
     * they are the path the Builder uses to write fields.
     */
    public static int setTitleRes(ConsentPage page, int titleRes) {
        return page.titleRes = titleRes;
    }

    public static int setDescriptionRes(ConsentPage page, int descriptionRes) {
        return page.descriptionRes = descriptionRes;
    }

    public static int setButtonRes(ConsentPage page, int buttonRes) {
        return page.buttonRes = buttonRes;
    }

    public static int setFooterRes(ConsentPage page, int footerRes) {
        return page.footerRes = footerRes;
    }

    public static int setLinkRes(ConsentPage page, int linkRes) {
        return page.linkRes = linkRes;
    }

    public static int setType(ConsentPage page, int type) {
        return page.type = type;
    }

    public static boolean setRequired(ConsentPage page, boolean required) {
        return page.required = required;
    }

    public static List<Integer> setTextIds(ConsentPage page, List<Integer> textIds) {
        return page.textIds = textIds;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public c getPrimaryAction() {
        return primaryAction;
    }

    public c getSecondaryAction() {
        return secondaryAction;
    }

    /**
     * Texts are appended in list order with no separator, and getText keeps any styling spans; an
     * empty list yields an empty builder.
     */
    public CharSequence buildText(Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Integer textId : textIds) {
            sb.append(context.getText(textId));
        }

        return sb;
    }

    public int getLinkRes() {
        return linkRes;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setPrimaryAction(c primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setSecondaryAction(c secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(type);
        parcel.writeList(textIds);
        parcel.writeInt(titleRes);
        parcel.writeInt(descriptionRes);
        parcel.writeInt(buttonRes);
        parcel.writeInt(linkRes);
        parcel.writeInt(footerRes);
        parcel.writeByte((byte) (required ? 1 : 0));
        parcel.writeByte((byte) (checked ? 1 : 0));
    }

    public int getFooterRes() {
        return footerRes;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares.
        return ObjectsCompat.hash(id, type, textIds, titleRes, descriptionRes, buttonRes, linkRes, footerRes, required, checked, primaryAction, secondaryAction);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a ConsentPage.
        if (obj == null || ConsentPage.class != obj.getClass()) {
            return false;
        }
        ConsentPage that = (ConsentPage) obj;
        return type == that.type
                && textIds == that.textIds
                && titleRes == that.titleRes
                && descriptionRes == that.descriptionRes
                && buttonRes == that.buttonRes
                && linkRes == that.linkRes
                && footerRes == that.footerRes
                && required == that.required
                && checked == that.checked
                && ObjectsCompat.equals(id, that.id)
                && ObjectsCompat.equals(primaryAction, that.primaryAction)
                && ObjectsCompat.equals(secondaryAction, that.secondaryAction);
    }

    public class Builder {
        /**
         * Collected text ids; build hands over this same list rather than a copy, so calling
         * addText after build still changes the page.
         */
        public final ArrayList<Integer> texts = new ArrayList<>();

        public Builder addText(int textId) {
            texts.add(textId);
            return this;
        }

        /**
         * Only the text list is applied here, because the other fields were already set by the
         * with... calls.
         */
        public ConsentPage build() {
            ConsentPage.setTextIds(ConsentPage.this, texts);
            return ConsentPage.this;
        }

        public Builder withDescriptionRes(int descriptionRes) {
            ConsentPage.setDescriptionRes(ConsentPage.this, descriptionRes);
            return this;
        }

        public Builder withButtonRes(int buttonRes) {
            ConsentPage.setButtonRes(ConsentPage.this, buttonRes);
            return this;
        }

        public Builder withTitleRes(int titleRes) {
            ConsentPage.setTitleRes(ConsentPage.this, titleRes);
            return this;
        }

        public Builder withFooterRes(int footerRes) {
            ConsentPage.setFooterRes(ConsentPage.this, footerRes);
            return this;
        }

        public Builder withLinkRes(int linkRes) {
            ConsentPage.setLinkRes(ConsentPage.this, linkRes);
            return this;
        }

        public Builder withRequired(boolean required) {
            ConsentPage.setRequired(ConsentPage.this, required);
            return this;
        }

        public Builder withType(int type) {
            ConsentPage.setType(ConsentPage.this, type);
            return this;
        }
    }
}
