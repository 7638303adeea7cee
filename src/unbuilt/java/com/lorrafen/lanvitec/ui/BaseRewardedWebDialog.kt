/*
 * Adds two things to the web dialog: a JavaScript bridge exposed as "Android", and a countdown for
 * rewarded campaigns. In rewarded mode the dialog starts non-cancelable. RewardedTimer values
 * drive the close button's progress ring, and the block passed to z calls onReward. onReward
 * reports the reward once, makes the dialog cancelable and shows the close button. The page's
 * ctaClick is honoured only after the reward for rewarded campaigns. The subscription and the
 * timer are released in onDestroy.
 */
package com.lorrafen.lanvitec.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.lorrafen.lanvitec.model.Campaign
import logging.Logger
import ps.b_2
import reward.RewardedTimer

/**
 * Custom dialog that uses html page with js bridge that calls CTA listeners.
 */
internal abstract class BaseRewardedWebDialog<CampaignT : Campaign> : BaseWebViewDialog<CampaignT>()
{

    /**
     * Holds the timer subscription so onDestroy can dispose it.
     */
    private val compositeDisposable = b_2()

    /**
     * Read from the campaign on every access and used as the divisor of the progress percentage.
     */
    private val closeTimer: Long
        get() = campaign.closeTimer

    private var rewardedTimer: RewardedTimer? = null
    /**
     * Gates both canClick and canReward, so handleReward fires at most once per instance.
     */
    private var wasRewarded: Boolean = false

    private fun onReward() {
        if (canReward()) {
            wasRewarded = true
            presentationApi.handleReward(campaign)
        }
        // Runs even when no reward is granted, so the dialog becomes closable whenever onReward is
        // called.
        isCancelable = true
        showCloseButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close the dialog until onReward sets this back to
        // true.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        // Stops the timer and drops the reference so it does not outlive the fragment.
        rewardedTimer?.stop()
        rewardedTimer = null
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Js bridge to handle cta event
        webView?.addJavascriptInterface(CtaJsBridge(), "Android")

        if (campaign.isRewarded()) {
            //Enable rewarded timer
            buttonClose.run {
                visibility = View.VISIBLE
                // The ring starts full, showing the whole closeTimer as remaining.
                updateProgress(100, campaign.closeTimer)
            }

            // Gets the page-state subject from the base class and is kept in a field so onDestroy
            // can stop it.
            val rewardedTimer = RewardedTimer(
                requireActivity(),
                webViewStateSubject,
                BaseRewardedWebDialog::class.java,
                closeTimer
            ).also { this.rewardedTimer = it }

            compositeDisposable.a(
                rewardedTimer.asObservable()
                    .E { timeLeft ->
                        val progress = (100 * (closeTimer - timeLeft) / closeTimer).toInt()
                        // progress is the integer percent elapsed; for example, closeTimer 10000
                        // and timeLeft 2500 give 100 * 7500 / 10000 = 75.
                        buttonClose.updateProgress(progress, timeLeft)
                    }
                    .z {
                        onReward()
                    }
                    .A0()
            )
        } else {
            //Show close button
            showCloseButton()
        }
    }

    /**
     * Non-rewarded campaigns are always clickable; rewarded ones only after wasRewarded is set.
     */
    private fun canClick() =
        if (campaign.isRewarded()) wasRewarded else true

    private fun canReward() =
        campaign.isRewarded() && !wasRewarded

    inner class CtaJsBridge {

        @JavascriptInterface
        fun ctaClick() {
            if (canClick()) {
                onClick()
            } else {
                Logger.warning("Click not possible")
            }
        }
    }
}
