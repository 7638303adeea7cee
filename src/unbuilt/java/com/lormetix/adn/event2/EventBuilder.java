/*
 * Collects placement, touch-coordinate and click attributes into the inherited EventParams map
 * under fixed keys. Each setter returns this so calls chain, and setClickType only derives a mode
 * and delegates to setClickMode.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;
import com.lormetix.adn.touch.AdConfig2;

public class EventBuilder extends EventParams {

    /**
     * The parameters are in height-then-width order, which is easy to swap at a call site.
     */
    public EventBuilder setPlacementSize(int height,int width){
        put("placement_height",height);
        put("placement_width",width);
        return this;
    }


    public EventBuilder setTouchUp(float upx,float upy) {
        put("touch_up_x",upx);
        put("touch_up_y",upy);
        return this;
    }

    public EventBuilder setTouchDown(float downx,float downy) {
        put("touch_down_x",downx);
        put("touch_down_y",downy);
        return this;
    }

    public EventBuilder setClickMode(int clickMode) {
        put("click_mode",clickMode);
        return this;
    }

    public EventBuilder setClickType(AdConfig2 adConfig2) {
        // The mode depends only on whether a config is present: null gives 9 and any other value
        // gives 1. It is stored under the same key as setClickMode.
        return setClickMode(adConfig2==null?9:1);
    }


    public EventBuilder setClickComponent(int clickComponent) {
        put("click_component",clickComponent);
        return this;
    }

    public EventBuilder setValidTime(long validTime) {
        put("valid_time",validTime);
        return this;
    }


}
