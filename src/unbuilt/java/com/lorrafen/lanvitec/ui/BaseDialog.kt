/*
 * Base fragment for campaign dialogs. It reads a campaign from its arguments and reports
 * impression, click and close events to presentationApi. Two flags tie the lifecycle callbacks
 * together. wasClicked lets only one click through. isChangingConfigurations is written in
 * onSaveInstanceState and read back after recreation, so a rotation neither counts a second
 * impression nor reports a close. createArgs builds the Bundle that onCreate reads.
 * presentationApi must be assigned before the view is created, because onViewCreated already uses
 * it.
 */
package com.lorrafen.lanvitec.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lorrafen.lanvitec.R
import com.lorrafen.lanvitec.model.Campaign
import logging.Logger
import os.a_2
import presentation.PresentationApi

abstract class BaseDialog<CampaignT : Campaign> : DialogFragment() {

    /**
     * lateinit with no assignment in this class, so any handler running before the caller sets it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presentationApi: PresentationApi

    lateinit var campaign: CampaignT
        private set

    /**
     * Never reset, so only the first click of this instance reaches handleClick.
     */
    private var wasClicked = false
    private var isChangingConfigurations = false

    fun onClick() {
        if (wasClicked) return
        wasClicked = true
        // The chain ends with dismiss in the block passed to p, so the dialog stays open until
        // that chain runs the block.
        presentationApi.handleClick(campaign)
            .B()
            .A(a_2.a())
            .p { dismiss() }
            .D()
    }

    fun onClose() {
        presentationApi.handleClose(campaign)
        // Besides reporting, finishes the hosting activity when the fragment is still attached.
        activity?.finish()
    }

    fun onImpression(savedInstanceState: Bundle?) {
        // After a rotation the restored bundle holds true, so the recreated fragment skips
        // handleImpression instead of counting the same show twice.
        if (isChangingConfigurations(savedInstanceState)) return
        presentationApi.handleImpression(campaign)
    }

    /**
     * Yields false on a first show (null bundle) or when the key was never stored.
     */
    private fun isChangingConfigurations(savedInstanceState: Bundle?): Boolean =
        savedInstanceState?.getBoolean(SAVED_IS_CHANGING_CONFIGURATIONS_KEY, false) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.eb_cross_promo_BasicDialogTheme)

        // A null bundle, or one from createArgs(null) without the key, both end in dismiss.
        if (arguments == null) {
            Logger.error("Args is empty. Ignore show")
            dismiss()
        } else {
            val campaign = requireArguments().getParcelable<Campaign>(KEY_CROSS_PROMO_CAMPAIGN)
            if (campaign == null) {
                Logger.error("Campaign is missing. Ignore show")
                dismiss()
                return
            } else {
                // The cast is unchecked because of type erasure, so the subtype is not verified
                // here.
                @Suppress("UNCHECKED_CAST")
                this.campaign = campaign as CampaignT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onImpression(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the fragment is detached the flag keeps its old value and nothing is stored.
        activity?.isChangingConfigurations?.let {
            isChangingConfigurations = it
            outState.putBoolean(SAVED_IS_CHANGING_CONFIGURATIONS_KEY, isChangingConfigurations)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismiss caused by configuration teardown is not a user close, so onClose is skipped.
        if (!isChangingConfigurations) {
            onClose()
        }
    }


    companion object {

        private const val KEY_CROSS_PROMO_CAMPAIGN = "cross_promo_campaign"
        private const val SAVED_IS_CHANGING_CONFIGURATIONS_KEY = "isChangingConfigurations"

        /**
         * A null campaign yields an empty bundle, which onCreate then rejects.
         */
        fun createArgs(
            campaign: Campaign?
        ): Bundle {
            return Bundle().apply {
                campaign?.let {
                    this.putParcelable(KEY_CROSS_PROMO_CAMPAIGN, it)
                }
            }
        }
    }

}
