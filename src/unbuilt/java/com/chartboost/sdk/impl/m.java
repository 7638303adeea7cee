/*
 * Orders Invalidation objects using ComposerImplKt.a, casting both arguments, so other element
 * types throw ClassCastException.
 */
package com.chartboost.sdk.impl;

import java.util.Comparator;

public final class m implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComposerImplKt.a((Invalidation) obj, (Invalidation) obj2);
    }
}
