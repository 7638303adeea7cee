/*
 * Parses a VAST Wrapper element, reusing VastInline's parsing for the shared parts and adding
 * three wrapper flags and the VASTAdTagURI text. The tag fetched from that URI is not parsed here;
 * it is attached later through setWrapperVastTag, so getWrapperVastTag returns null until a caller
 * sets it.
 */
package com.renlarix.vast.player.model.vo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastTag;
import com.renlarix.vast.player.model.VastUtils;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;

public class VastWrapper extends VastInline {

    @Nullable
    private VastTag wrapperVastTag;
    @Nullable
    private final Boolean followAdditionalWrappers;
    @Nullable
    private final Boolean allowMultipleAds;
    @Nullable
    private final Boolean fallbackOnNoAd;
    @Nullable
    private final String vastAdTagUri;

    public VastWrapper(VastAd parent, XPath xPath, Node element) throws Throwable {
        // The parent constructor parses the same element first, so its fields are filled before
        // the wrapper attributes are read.
        super(parent, xPath, element);

        followAdditionalWrappers = VastUtils.getBoolNodeAttribute("followAdditionalWrappers", element);
        allowMultipleAds = VastUtils.getBoolNodeAttribute("allowMultipleAds", element);
        fallbackOnNoAd = VastUtils.getBoolNodeAttribute("fallbackOnNoAd", element);

        // A missing VASTAdTagURI child leaves vastAdTagUri null rather than failing the parse.
        Node adTagUriElem = (Node) xPath.evaluate("VASTAdTagURI", element, XPathConstants.NODE);
        if (adTagUriElem != null) {
            vastAdTagUri = VastUtils.getElementValue(adTagUriElem);
        } else {
            vastAdTagUri = null;
        }
    }

    @Nullable
    public Boolean getAllowMultipleAds() {
        return allowMultipleAds;
    }

    @Nullable
    public Boolean getFallbackOnNoAd() {
        return fallbackOnNoAd;
    }

    @Nullable
    public Boolean getFollowAdditionalWrappers() {
        return followAdditionalWrappers;
    }

    @Nullable
    public String getVastAdTagUri() {
        return vastAdTagUri;
    }

    @Nullable
    public VastTag getWrapperVastTag() {
        return wrapperVastTag;
    }

    public void setWrapperVastTag(@NonNull VastTag wrapperVastTag) {
        this.wrapperVastTag = wrapperVastTag;
    }
}
