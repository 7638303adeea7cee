/*
 * Task that, when run, calls onAdLoaded once on the original ad-load listener, reached through the
 * segment callback's outer listener, with the successful response and its data string.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class ServiceEventCallTask extends Task2 {
    private SegmentEventCallback segmentCallback;

    private Response2 response;

    private String data;

    public ServiceEventCallTask(SegmentEventCallback segmentCallback, Response2 response, String data) {
        this.segmentCallback = segmentCallback;
        this.response = response;
        this.data = data;

    }


    @Override
    public final void execute() {
        this.segmentCallback.outer.listener.onAdLoaded(this.response, this.data);
    }
}
