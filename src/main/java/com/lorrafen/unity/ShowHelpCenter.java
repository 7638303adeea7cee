package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.functions.Consumer;
import zendesk.config.ConfigurationContainer;
import zendesk.support.guide.HelpCenterActivity;

/** Lambda (kind 0): opens the support desk's help center with the ticket settings. */
final class ShowHelpCenter implements Consumer<ConfigurationContainer> {
    private final AppCompatActivity activity;
    private final int kind;

    ShowHelpCenter(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(ConfigurationContainer requestConfig) {
        HelpCenterActivity.builder().show(activity, requestConfig);
    }
}
