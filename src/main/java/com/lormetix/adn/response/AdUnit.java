/*
 * Describes one parsed ad unit: its URL lists and a grid of cells whose derived sizes are computed
 * once in the constructor. getUrls prefers a list given later through setOverride, while urls and
 * urlsJson keep the list that was parsed.
 */
package com.lormetix.adn.response;

import org.json.JSONArray;

public class AdUnit {
    public static final String defaultType = null;
    public final String type;
    public final int id;
    public final JSONArray urls;
    public final String urlsJson;
    public final int cellWidth;
    public final int cellGap;
    public final int cellHeight;
    public final int rowCount;
    public final int layoutMode;
    public final int adCount;
    public final JSONArray fallbackUrls;
    public final int gridSize;  // -1 when rowCount is negative
    public final int cellWidthWithGap;
    public final int cellHeightWithGap;
    /**
     * The only mutable field; it stays null until setOverride, and getUrls checks it first.
     */
    public JSONArray override;

    public AdUnit(AdUnitBuilder builder) {
        id = builder.id;
        type = builder.type;
        urls = builder.urls;
        if (urls != null) {
            // Serialized once here, so it always reflects urls and never a later override.
            urlsJson = urls.toString();
        } else {
            urlsJson = null;
        }
        cellWidth = builder.cellWidth;
        cellGap = builder.cellGap;
        cellHeight = builder.cellHeight;
        rowCount = builder.rowCount;
        layoutMode = builder.layoutMode;
        adCount = builder.adCount;
        fallbackUrls = builder.fallbackUrls;

        // One cell width plus a gap, then one cell height plus a gap per row: width 100, gap 10,
        // height 50 and 3 rows give 110 + 60 * 3 = 290, and 0 rows give 110.
        gridSize = rowCount < 0 ? -1 : cellWidth + cellGap + (cellHeight + cellGap) * rowCount;
        cellWidthWithGap = cellWidth + cellGap;
        cellHeightWithGap = cellHeight + cellGap;
    }

    public void setOverride(JSONArray override) {
        this.override = override;
    }

    public String getUrlsJson() {
        return urlsJson;
    }

    public final boolean isFixedLayout() {
        return layoutMode == 1;
    }

    public final boolean isFlexLayout() {
        return layoutMode == 2;
    }

    public JSONArray getUrls() {
        return override != null ? override : urls;
    }

    public static class AdUnitBuilder {
        public String type;
        public int id;
        public JSONArray urls;
        public int cellWidth;
        public int cellGap;
        public int cellHeight;
        public int rowCount;
        /**
         * Starts at 1, the value isFixedLayout tests, so a unit built without a layout key counts
         * as fixed.
         */
        public int layoutMode = 1;
        public int adCount;
        public JSONArray fallbackUrls;

        public AdUnitBuilder() {
        }

        public AdUnit build() {
            return new AdUnit(this);
        }
    }
}
