package com.lorrafen.unity;

import android.content.Context;

import io.reactivex.functions.Function;
import zendesk.config.ConfigurationContainer;

/**
 * Lambda (kind 0): the support desk's new-ticket settings for the id the ticket is sent
 * with.
 */
final class RequestConfigForId implements Function<String, ConfigurationContainer> {
    private final Context context;
    private final int kind;

    RequestConfigForId(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public ConfigurationContainer apply(String id) {
        return ZendeskTicketsUpdateFromUnity.buildRequestConfig(context, id);
    }
}
