/*
 * Receives either the filtered list of loaded ads or one internal error.
 */
package com.lormetix.adn.request2;

import java.util.List;

public interface AdLoadCallback {

    /**
     * 列表元素为 Pair（LormeTixAd，对应的广告数据）。
     */
    void onLoaded(List adResultInternals);

    void onError(AdInternalError adInternalError);
}
