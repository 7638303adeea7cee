package com.lorrafen.ads;

import android.view.Gravity;

import app.banner3.AuctionParams;

/**
 * Enum class to store and translate banner position between
 * {@link android.view.Gravity} and '{@code top | bottom}' string.
 */
public enum BannerPosition implements AuctionParams {
    /**
     * Horizontal centring is part of both values, so callers get a complete gravity from
     * getPosition.
     */
    TOP("top", Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    BOTTOM("bottom", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private final int position;
    private final String label;

    BannerPosition(String label, int position) {
        this.position = position;
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return label;
    }

    @Override
    public String getPlace() {
        return label;
    }

}
