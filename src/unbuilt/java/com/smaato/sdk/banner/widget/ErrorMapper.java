/*
 * Turns a failure Throwable into the BannerError that banner callers see, with INTERNAL_ERROR for
 * anything it cannot classify.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.ng.NextGenError;

final class ErrorMapper {
    public ErrorMapper() {
    }

    public static BannerError mapBannerError(Throwable throwable) {
        if (throwable == null) {
            return BannerError.INTERNAL_ERROR;
        }
        if (throwable instanceof NextGenError) {
            NextGenError nextGenError = (NextGenError) throwable;
            // A NextGenError without a code counts as unknown, and this check also keeps null out
            // of the switch, which would throw a NullPointerException.
            if (nextGenError.getErrorCode() == null) {
                return BannerError.INTERNAL_ERROR;
            }

            switch (nextGenError.getErrorCode()) {
                case NO_FILL:
                case AUCTION_NO_AD:
                    return BannerError.NO_AD_AVAILABLE;
                case INVALID_ZONE_ID:
                case INVALID_SIGNAL_DATA:
                case INVALID_URL:
                    return BannerError.INVALID_REQUEST;
                case OUT_OF_MEMORY:
                    return BannerError.CACHE_LIMIT_REACHED;
                case EXPIRED_AD:
                    return BannerError.CREATIVE_RESOURCE_EXPIRED;
                // Every code not listed above maps to INTERNAL_ERROR, just as null and
                // non-NextGenError throwables do.
                default:
                    return BannerError.INTERNAL_ERROR;
            }
        }
        return BannerError.INTERNAL_ERROR;
    }
}
