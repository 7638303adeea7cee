package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.functions.Consumer;
import zendesk.config.ConfigurationContainer;
import zendesk.support.requestlist.RequestListActivity;

/** Lambda: opens the support desk's list of the user's tickets with the ticket settings. */
final class ShowRequestList implements Consumer<ConfigurationContainer> {
    private final AppCompatActivity activity;

    ShowRequestList(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ConfigurationContainer requestConfig) {
        RequestListActivity.builder().show(activity, requestConfig);
    }
}
