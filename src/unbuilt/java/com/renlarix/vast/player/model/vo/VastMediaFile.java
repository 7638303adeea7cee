/*
 * Holds the attributes and URL of one VAST MediaFile element, all read once in the constructor,
 * plus two values derived from width and height for comparing files by shape and size. The URL is
 * the only parsed value that can change afterwards: setUrl replaces it while originalUrl keeps the
 * text read from the element.
 */
package com.renlarix.vast.player.model.vo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastUtils;

import javax.xml.xpath.XPath;

import org.w3c.dom.Node;

public class VastMediaFile {

    @Nullable
    private final String id;
    @Nullable
    private final String delivery;
    @Nullable
    private final String type;
    @Nullable
    private final Integer width;
    @Nullable
    private final Integer height;
    /**
     * Not final because setUrl can replace it; getOriginalUrl still returns the parsed value.
     */
    @Nullable
    private String url;
    @Nullable
    private final String codec;
    @Nullable
    private Integer bitrate;
    @Nullable
    private final Integer minBitrate;
    @Nullable
    private final Integer maxBitrate;
    @Nullable
    private final Boolean scalable;
    @Nullable
    private final Boolean maintainAspectRatio;
    @Nullable
    private final String apiFramework;
    @Nullable
    private final Integer fileSize;
    @Nullable
    private final String mediaType;
    @Nullable
    private final String originalUrl;
    /**
     * Width divided by height; stays 0 when either dimension is missing.
     */
    private float sizeRatio;
    /**
     * Width times height; stays 0 when either dimension is missing.
     */
    private int pixelsCount = 0;

    public VastMediaFile(XPath xPath, Node element) throws Throwable {
        id = VastUtils.getStringNodeAttribute("id", element);
        delivery = VastUtils.getStringNodeAttribute("delivery", element);
        type = VastUtils.getStringNodeAttribute("type", element);
        width = VastUtils.getIntNodeAttribute("width", element);
        height = VastUtils.getIntNodeAttribute("height", element);
        codec = VastUtils.getStringNodeAttribute("codec", element);
        bitrate = VastUtils.getIntNodeAttribute("bitrate", element);
        minBitrate = VastUtils.getIntNodeAttribute("minBitrate", element);
        maxBitrate = VastUtils.getIntNodeAttribute("maxBitrate", element);
        scalable = VastUtils.getBoolNodeAttribute("scalable", element);
        maintainAspectRatio = VastUtils.getBoolNodeAttribute("maintainAspectRatio", element);
        apiFramework = VastUtils.getStringNodeAttribute("apiFramework", element);
        fileSize = VastUtils.getIntNodeAttribute("fileSize", element);
        mediaType = VastUtils.getStringNodeAttribute("mediaType", element);
        // The element's text is the media URL, stored in both fields so originalUrl survives later
        // setUrl calls.
        originalUrl = url = VastUtils.getElementValue(element);

        // Both dimensions are needed; for example width 1280 and height 720 give a sizeRatio of
        // about 1.778 and a pixelsCount of 921600. A height of 0 makes the float division yield
        // infinity or NaN instead of throwing, and the int product wraps around for very large
        // sizes.
        if (width != null && height != null) {
            sizeRatio = (float) width / height;
            pixelsCount = width * height;
        }
    }

    @Nullable
    public String getApiFramework() {
        return apiFramework;
    }

    @Nullable
    public Integer getBitrate() {
        return bitrate;
    }

    @Nullable
    public String getCodec() {
        return codec;
    }

    @Nullable
    public String getDelivery() {
        return delivery;
    }

    @Nullable
    public Integer getFileSize() {
        return fileSize;
    }

    @Nullable
    public Integer getHeight() {
        return height;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public Boolean getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    @Nullable
    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    @Nullable
    public String getMediaType() {
        return mediaType;
    }

    @Nullable
    public Integer getMinBitrate() {
        return minBitrate;
    }

    @Nullable
    public String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * Boxed from an int field, so unlike the other Integer getters it never returns null.
     */
    public Integer getPixelsCount() {
        return pixelsCount;
    }

    @Nullable
    public Boolean getScalable() {
        return scalable;
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public Integer getWidth() {
        return width;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the current url, which may differ from originalUrl after setUrl.
        return "MediaFile (width=" + width + ", height=" + height + ", bitrate=" + bitrate
                + ", type=" + type + ", url=" + url + ")";
    }
}
