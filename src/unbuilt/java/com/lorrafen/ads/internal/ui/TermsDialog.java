/*
 * Shows a consent dialog that walks through four pages held in pageIndex: terms pages 0 and 1 and
 * options pages 2 and 3. The accept button moves from page 0 to page 1 when GDPR applies, records
 * consent with TermsManager and dismisses from page 1, or returns from an options page to the
 * terms page it came from. URL-less links in the message open the options pages, while links with
 * a URL and the more button open a LinkDialog, of which at most one is kept. Portrait is locked
 * while resumed, and pause and resume are forwarded to TermsManager.
 */
package com.lorrafen.ads.internal.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.transition.e;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrafen.ads.R;
import com.lorrafen.ads.TermsManager;
import com.lorrafen.ads.databinding.DialogConsentBinding;
import com.lorrafen.ads.internal.AdsLogger;
import com.lorrafen.ads.internal.LogCategory;

/**
 * Dialog asking the user to accept the terms and privacy policy
 */
public class TermsDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "TermsDialog";
    /**
     * Argument key for whether GDPR applies; without arguments gdprApplies keeps its default of
     * true, which shows both terms pages.
     */
    public static final String KEY_GDPR_APPLIES = "GDPR_APPLIES";

    private DialogConsentBinding binding;
    private LinkDialog linkDialog;

    private boolean gdprApplies = true;
    /**
     * Current page, 0 to 3; because the instance is retained it survives view recreation, and
     * onCreateView reopens the same page.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not close the dialog; in this class only the accept path on
        // page 1, or on page 0 when GDPR does not apply, calls dismiss.
        setCancelable(false);
        setRetainInstance(true);

        if (getArguments() != null) {
            gdprApplies = getArguments().getBoolean(KEY_GDPR_APPLIES);
        }

        setStyle(STYLE_NORMAL, R.style.BasicDialogTheme);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        TermsManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is forced only while the dialog is resumed; onPause hands orientation back to
        // the sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TermsManager.getInstance().onResume();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // With a retained instance, the dialog would otherwise send its dismiss message when the
        // view is torn down on a configuration change, dismissing the fragment itself.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogConsentBinding.inflate(inflater, container, false);
        binding.btnAccept.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);

        // Needed so the clickable spans installed by linkify react to taps.
        binding.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        applyBackground();

        showPage(pageIndex);

        return binding.getRoot();
    }

    private void acceptTerms() {
        TermsManager.getInstance().onTermsConsent();
    }

    private void applyBackground() {
        // Looks the drawable up by name in the host app's package at runtime; getIdentifier
        // returns 0 when no gdpr_bg drawable exists, which selects the white fallback.
        int backgroundResource = getResources().getIdentifier("gdpr_bg", "drawable", getActivity().getPackageName());
        if (backgroundResource > 0) {
            binding.bg.setImageResource(backgroundResource);
        } else {
            AdsLogger.e(LogCategory.TERMS, "GDPR background not found! missing gdpr_bg.png");
            binding.getRoot().setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * The parameter shadows the field; callers assign the field inside the argument, as in
     * showPage(pageIndex = 1), so later clicks see the new page.
     */
    private void showPage(int pageIndex) {
        e transition = new e();
        transition.a(binding.btnAccept, true);
        transition.a(binding.btnMore, true);

        switch (pageIndex) {
            case 0:
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.terms_title_page_1);
                binding.tvMessage.setText(R.string.terms_message_page_1);
                binding.btnAccept.setText(R.string.terms_accept);
                binding.btnMore.setVisibility(View.INVISIBLE);

                TermsManager.getInstance().getTermsLogger().logTermsPage1Shown();
                break;
            case 1:
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.terms_title_page_2);
                binding.tvMessage.setText(R.string.terms_message_page_2);
                binding.btnAccept.setText(R.string.terms_accept_eu);
                binding.btnMore.setVisibility(View.INVISIBLE);

                TermsManager.getInstance().getTermsLogger().logTermsPage2Shown();
                break;
            case 2:
                TermsManager.getInstance().getTermsLogger().logOptionsPage1Shown();

                binding.tvTitle.setVisibility(View.GONE);
                binding.tvMessage.setText(R.string.options_message_1);
                binding.btnAccept.setText(R.string.close);
                binding.btnMore.setVisibility(View.INVISIBLE);
                break;
            case 3:
                TermsManager.getInstance().getTermsLogger().logOptionsPage2Shown();

                binding.tvTitle.setVisibility(View.GONE);
                binding.tvMessage.setText(R.string.options_message_2);
                binding.btnAccept.setText(R.string.close);
                binding.btnMore.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after every page change because setText replaces the message with fresh resource
        // text whose URLSpans have not been converted yet.
        linkify(binding.tvMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A URL-less link opens options page 2 from page 0 and options page 3 from any
                // other page.
                if (TermsDialog.this.pageIndex == 0) {
                    showPage(TermsDialog.this.pageIndex = 2);
                } else {
                    showPage(TermsDialog.this.pageIndex = 3);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAccept) {
            switch (pageIndex) {
                case 0:
                    // Without GDPR, case 0 falls through to case 1, so a single tap accepts and
                    // dismisses.
                    if (gdprApplies) {
                        showPage(pageIndex = 1);
                        return;
                    }
                case 1:
                    acceptTerms();
                    dismiss();
                    break;
                case 2:
                    TermsManager.getInstance().getTermsLogger().logOptionsPage1Action("close");

                    // Closing an options page returns to the terms page that leads to it: 2 back
                    // to 0, 3 back to 1.
                    showPage(pageIndex = 0);
                    break;
                case 3:
                    TermsManager.getInstance().getTermsLogger().logOptionsPage2Action("close");

                    showPage(pageIndex = 1);
                    break;
            }
        } else if (view.getId() == R.id.btnMore) {
            // The more button is visible only on page 3, the second options page, so the tap is
            // logged as that page's action.
            TermsManager.getInstance().getTermsLogger().logOptionsPage2Action("privacy");

            showLinkDialog("https://company.example/privacy#targeted_ad");
        }
    }

    private void linkify(TextView textView, View.OnClickListener listener) {
        // Copies the current text into a spannable so spans can be swapped; each URLSpan is
        // removed and replaced over the same start and end range.
        SpannableString string = new SpannableString(textView.getText());

        URLSpan[] spans = string.getSpans(0, string.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = string.getSpanStart(span);
            int end = string.getSpanEnd(span);
            string.removeSpan(span);

            // Spans without url open the options pages, others open the link dialog
            if (TextUtils.isEmpty(span.getURL())) {
                string.setSpan(new ClickListenerSpan(listener), start, end, 0);
            } else {
                string.setSpan(new URLSpanNoUnderline(span.getURL(), linkClickListener), start, end, 0);
            }
        }

        textView.setText(string);
    }

    private class ClickListenerSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            // Drawn in the link colour on white with no underline, so URL-less links look like the
            // URL ones.
            ds.bgColor = Color.WHITE;
            ds.setColor(ds.linkColor);
        }
    }

    private class URLSpanNoUnderline extends URLSpan {
        private View.OnClickListener listener;

        public URLSpanNoUnderline(String url, View.OnClickListener listener) {
            super(url);

            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The URL goes into the view's tag because linkClickListener is shared by every span
            // and reads its target from there.
            view.setTag(getURL());

            if (listener != null) {
                listener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline; the underline is then turned off again.
            super.updateDrawState(ds);

            ds.bgColor = Color.WHITE;
            ds.setUnderlineText(false);
        }
    }

    private View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = (String) v.getTag();
            showLinkDialog(url);
        }
    };

    private void showLinkDialog(String url) {
        // A link dialog still attached is dismissed first, so at most one is open; state loss is
        // allowed so dismissing does not throw after the fragment state was saved.
        if (linkDialog != null && linkDialog.isAdded()) {
            linkDialog.dismissAllowingStateLoss();
        }

        linkDialog = new LinkDialog(url);
        linkDialog.show(getFragmentManager(), LinkDialog.class.getSimpleName());
    }
}
