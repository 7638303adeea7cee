/*
 * Subscriber for the communicator whose id is the topic string given at construction; incoming
 * messages are ignored.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;

final class CommunicatorSubscriber implements AppLovinCommunicatorSubscriber {
    private String topic;

    public CommunicatorSubscriber(String topic) {
        this.topic = topic;
    }

    /**
     * Messages are dropped; the class only supplies an id.
     */
    @Override
    public final void onMessageReceived(AppLovinCommunicatorMessage appLovinCommunicatorMessage) {

    }

    @Override
    public final String getCommunicatorId() {
        // Returns the constructor's value as is.
        return topic;
    }
}
