package melrano

/** What the ad preferences page shows over its list. */
sealed class MelraNoState {
    /** The vendor list could not be had. */
    object Error : MelraNoState()

    /** Leaving with unsaved choices: the page asks whether to save them. */
    object VendorRowType : MelraNoState()
}
