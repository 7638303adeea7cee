/*
 * Value holder for a named campaign link that adds a source and a URL to NamedLink's name.
 * Equality and hashing cover all three fields.
 */
package com.lormetix.adn.links;

import java.util.Objects;

/**
 * Represents a named campaign link with an optional source and a URL.
 */
public final class CampaignLink extends NamedLink {
    public final String source;
    public final String url;

    public CampaignLink(String name, String source, String url) {
        super(name);
        this.source = source;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class match makes equality require a CampaignLink on both sides.
        if (o == null || CampaignLink.class != o.getClass()) return false;
        CampaignLink other = (CampaignLink) o;
        return name.equals(other.name) &&
        Objects.equals(this.source, other.source) &&
        Objects.equals(this.url, other.url);
    }

    @Override
    public int hashCode() {
        int result = androidx.compose.foundation.text.modifiers.l.a(527, 31, name);
        // A null source or url adds 0, matching the null-tolerant Objects.equals used in equals.
        result = (result + (source != null ? source.hashCode() : 0)) * 31;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The source is left out of the string form.
        return name + ": url=" + url;
    }

}
