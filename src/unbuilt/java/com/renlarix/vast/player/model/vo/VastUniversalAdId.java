/*
 * Holds a UniversalAdId element as two strings, the idRegistry attribute and the element text as
 * the identifier, both read once in the constructor and never changed.
 */
package com.renlarix.vast.player.model.vo;

import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastUtils;

import org.w3c.dom.Node;

public class VastUniversalAdId {

    @Nullable
    private final String idRegistry;
    @Nullable
    private final String identifier;

    public VastUniversalAdId(Node element) throws Throwable {
        idRegistry = VastUtils.getStringNodeAttribute("idRegistry", element);
        identifier = VastUtils.getElementValue(element);
    }

    @Nullable
    public String getIdRegistry() {
        return idRegistry;
    }

    @Nullable
    public String getIdentifier() {
        return identifier;
    }
}
