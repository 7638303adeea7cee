/*
 * Task that, when run, passes the non-null response it got from SendTask to the listener's
 * onAdFailed callback.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class CompleteTask extends Task3
{
    public CompleteTask(final AdLoadListener listener, final HttpResponse response) {
        super();
        this.sender = listener;
        this.data = response;
    }
    
    private AdLoadListener sender;
    private HttpResponse data;
    
    @Override
    public final void execute() throws Exception {
        this.sender.onAdFailed(this.data);
    }
}
