package com.lormetix.adn.data;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

/**
 * Helper utility for managing text spans.
 */
public abstract class SpanUtils {

    /**
     * Replaces any span of the same class with identical start, end and flags, so repeated calls
     * never stack duplicates.
     */
    public static void applySpan(Spannable str, Object span, int start, int end, int flags) {
        Object[] spans = str.getSpans(start, end, span.getClass());
        for (Object other : spans) {
            removeSpanIfMatches(str, other, start, end, flags);
        }
        str.setSpan(span, start, end, flags);
    }

    /**
     * Removes the span only on an exact match of all three; overlapping or differently flagged
     * spans stay.
     */
    public static void removeSpanIfMatches(Spannable str, Object span, int start, int end, int flags) {
        if (str.getSpanStart(span) == start && str.getSpanEnd(span) == end && str.getSpanFlags(span) == flags) {
            str.removeSpan(span);
        }
    }

    /**
     * Folds in a size span with the same range and flags and replaces it; a wider covering span
     * stays and still scales the text, so a 2x inside a 1.5x yields 3.0. Then sets one span.
     */
    public static void applyRelativeSize(Spannable str, float proportion, int start, int end, int flags) {
        RelativeSizeSpan[] sizes = str.getSpans(start, end, RelativeSizeSpan.class);
        for (RelativeSizeSpan size : sizes) {
            if (str.getSpanStart(size) == start && str.getSpanEnd(size) == end
                    && str.getSpanFlags(size) == flags) {
                proportion *= size.getSizeChange();
            }
            // Only exact-range matches are removed; a wider covering span stays, so its factor
            // still applies too.
            removeSpanIfMatches(str, size, start, end, flags);
        }
        str.setSpan(new RelativeSizeSpan(proportion), start, end, flags);
    }
}
