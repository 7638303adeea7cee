/*
 * Impression event parameters that store the material exposure duration and the resource type
 * under fixed keys. Both setters return this for chaining.
 */
package com.lormetix.adn.event2;

import com.lormetix.adn.event.EventParams;

public class ImpressionEvent extends EventParams {

    //素材展示时长
    public ImpressionEvent setRewardExposeTime(long rewardExposeTime) {
        put("reward_expose_time",rewardExposeTime);
        return this;
    }

    //资源类型
    public ImpressionEvent setResourceType(int resourceType) {
        put("resource_type",resourceType);
        return this;
    }
}
