package adpreferences

/** A page of the ad preferences whose dialogs answer to its view model. */
interface AdPreferencesDialog {
    val viewModel: MelraNoViewModel
}
