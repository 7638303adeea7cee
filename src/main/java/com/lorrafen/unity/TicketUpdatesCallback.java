package com.lorrafen.unity;

import androidx.annotation.NonNull;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.RequestUpdates;

/** Lambda: hands the count of unread ticket replies (or the failure) to the Unity side. */
final class TicketUpdatesCallback extends ZendeskCallback<RequestUpdates> {
    private final ZendeskTicketsUpdateFromUnity updateCallback;

    TicketUpdatesCallback(ZendeskTicketsUpdateFromUnity updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    public void onSuccess(RequestUpdates updates) {
        updateCallback.OnSuccess(updates.totalUpdates());
    }

    @Override
    public void onError(@NonNull ErrorResponse error) {
        updateCallback.OnError(error.getReason());
    }
}
