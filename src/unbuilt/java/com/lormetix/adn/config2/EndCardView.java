/*
 * A renderer that initializes itself on construction and forwards named events with JSON arguments
 * to its presenter.
 */
package com.lormetix.adn.config2;

import com.lormetix.adn.addata.NativeAdRewardInfo;
import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.web.WebBridge;

import org.json.JSONArray;

public class EndCardView extends AdRenderBase {

    public EndCardView(WebBridge sink, AdInfo config,
                       NativeAdRewardInfo adParams) {
        super(sink, config, adParams);
        initialize();
    }

    public void dispatchEvent(String eventName, JSONArray args) {
        // The field is read once into a local, so the null check and the call see the same
        // presenter. Events are dropped while no presenter is set.
        RenderPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.dispatch(eventName, args);
        }
    }
}
