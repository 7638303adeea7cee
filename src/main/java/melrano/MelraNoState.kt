package melrano

/** What the ad preferences page shows over its list. */
sealed class MelraNoState {
    /** The vendor list could not be had. */
    object Error : MelraNoState()

    /** Leaving with unsaved choices: the page asks whether to save them. */
    object VendorRowType : MelraNoState()

    /** The choices are saved but apply only after a restart: the page says so and OK closes it. */
    object HeaderRowType : MelraNoState()
}
