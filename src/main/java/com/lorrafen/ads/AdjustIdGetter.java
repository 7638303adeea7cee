package com.lorrafen.ads;

/**
 * The interface Adjust id getter.
 */
public interface AdjustIdGetter {

    /**
     * @return the Adjust ID.
     */
    String getAdjustId();

}
