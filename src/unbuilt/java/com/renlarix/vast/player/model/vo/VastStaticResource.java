/*
 * Wraps a StaticResource element as its creativeType attribute and its text read as a URL, which
 * getContent also returns so callers holding the base type receive the URL as the content.
 */
package com.renlarix.vast.player.model.vo;

import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastUtils;

import org.w3c.dom.Node;

public class VastStaticResource extends VastBaseResource {

    @Nullable
    private final String creativeType;
    @Nullable
    private final String url;

    public VastStaticResource(Node element) throws Throwable {
        creativeType = VastUtils.getStringNodeAttribute("creativeType", element);
        url = VastUtils.getElementValue(element);
    }

    @Override
    public String getContent() {
        return getUrl();
    }

    @Nullable
    public String getCreativeType() {
        return creativeType;
    }

    @Nullable
    public String getUrl() {
        return url;
    }
}
