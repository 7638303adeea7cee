// Stand-in for the Zendesk SDK's answer callback (com.zendesk.service.ZendeskCallback; the Zendesk
// Support SDK is not served to this build).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
