/*
 * Task that, when run, forwards a failure response to the original ad-load listener, which it
 * reaches through the segment callback's outer listener.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class ServiceCallTask extends Task2 {
    private SegmentEventCallback segmentCallback;

    private Response2 response;

    public ServiceCallTask(SegmentEventCallback segmentCallback, Response2 response) {
        this.segmentCallback = segmentCallback;
        this.response = response;
    }


    @Override
    public final void execute() {
        this.segmentCallback.outer.listener.onAdFailed(this.response);
    }
}
