/*
 * Fills auction macros in loss (lurl) and win (nurl) notice URLs, then sends the result through
 * TrackingReporter.report. Each macro is replaced in both its ${NAME} form and its URL-encoded
 * %24%7BNAME%7D form. Price and currency are always filled. Other macros are filled only when
 * their argument is given, so any macro left unfilled is sent as is. Prices are written with six
 * decimals in Locale.US.
 */
package com.lormetix.adn.util2;

import android.text.TextUtils;

import com.lormetix.adn.ads.LormeTixLossReason;
import com.lormetix.adn.ads.LormeTixPlacementType;
import com.lormetix.adn.ads.LormeTixPriceStrategyType;

import java.util.Locale;

/**
 * 竞价结果回调 URL 的宏替换与上报。
 */
public abstract class LossNotifier {

    /**
     * 竞价失败时替换 lurl 中的宏（如 ${AUCTION_PRICE}）并上报。
     *
     * @param lurl    lurl 基本地址
     * @param price   出价
     * @param currency 货币单位，为空时使用 USD
     * @param lossReason 失败原因
     * @param seat    seat
     * @param placementType placement type
     * @param priceStrategyType 价格策略
     */
    public static void applyLossMacros(String lurl,
                                       Double price, String currency,
                                       LormeTixLossReason lossReason,
                                       String seat,
                                       LormeTixPlacementType placementType,
                                       LormeTixPriceStrategyType priceStrategyType) {
        if (TextUtils.isEmpty(lurl)) {
            return;
        }
        String finalUrl = lurl;
        // price must be non-null, because it is unboxed for formatPrice(double). The match
        // includes the closing brace, so filling AUCTION_PRICE first leaves
        // ${AUCTION_PRICE_STRATEGY_TYPE} untouched.
        finalUrl = replaceMacro(finalUrl, "AUCTION_PRICE", formatPrice(price));
        // Uses USD when currency is null or empty.
        finalUrl = replaceMacro(finalUrl, "AUCTION_CURRENCY_TYPE", TextUtils.isEmpty(currency)?"USD":currency);
        if (lossReason != null) {
            // Inserts the enum's numeric value, not its name.
            finalUrl = replaceMacro(finalUrl, "AUCTION_LOSS", String.valueOf(lossReason.getValue()));
        }
        if (!TextUtils.isEmpty(seat)) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_SEAT",seat);
        }
        if (placementType != null) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_PLACEMENT_TYPE", String.valueOf(placementType.getValue()));
        }

        if (priceStrategyType != null) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_PRICE_STRATEGY_TYPE", String.valueOf(priceStrategyType.getValue()));
        }
        TrackingReporter.report(finalUrl, true);
    }

    /**
     * 竞价成功时替换 nurl 中的宏（如 ${AUCTION_MIN_TO_WIN_PRICE}）并上报。
     * @param nurl nurl 基本地址
     * @param price 出价
     * @param winPrice 最低获胜价格（minToWin）
     * @param seat    minToWin seat
     * @param placementType minToWin placement type
     * @param priceStrategyType minToWin 价格策略
     */
    public static void applyWinMacros(String nurl,
                                       Double price, Double winPrice,
                                       String seat,
                                       LormeTixPlacementType placementType,
                                       LormeTixPriceStrategyType priceStrategyType) {
        if (TextUtils.isEmpty(nurl)) {
            return;
        }
        String finalUrl = nurl;
        finalUrl = replaceMacro(finalUrl, "AUCTION_PRICE", formatPrice(price));
        // Win notices always report the currency as USD.
        finalUrl = replaceMacro(finalUrl, "AUCTION_CURRENCY_TYPE", "USD");
        if (winPrice != null) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_MIN_TO_WIN_PRICE", formatPrice(winPrice));
        }
        if (!TextUtils.isEmpty(seat)) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_MIN_TO_WIN_SEAT", seat);
        }
        if (placementType != null) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_MIN_TO_WIN_PLACEMENT_TYPE", String.valueOf(placementType.getValue()));
        }
        if (priceStrategyType != null) {
            finalUrl = replaceMacro(finalUrl, "AUCTION_MIN_TO_WIN_PRICE_STRATEGY_TYPE", String.valueOf(priceStrategyType.getValue()));
        }
        TrackingReporter.report(finalUrl, true);
    }

    /**
     * 同时替换 ${...} 与 URL 编码后的 %24%7B...%7D 形式的宏。
     */
    public static String replaceMacro(String url, String macro, String value) {
        // Example: "x?p=${AUCTION_PRICE}&q=%24%7BAUCTION_PRICE%7D" with value "1.500000" becomes
        // "x?p=1.500000&q=1.500000". The value is inserted as given, without URL encoding.
        return url.replace("${" + macro + "}", value).replace("%24%7B" + macro + "%7D", value);
    }

    /**
     * 保留 6 位小数。
     */
    public static String formatPrice(double price) {
        // Locale.US keeps '.' as the decimal separator. For example, 1.5 gives "1.500000", and
        // 0.0000004 rounds to "0.000000".
        return String.format(Locale.US, "%.6f", price);
    }
}
