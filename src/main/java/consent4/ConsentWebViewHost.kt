package consent4

/** What [ConsentWebViewClient] reports to: the privacy settings page's view model. */
internal interface ConsentWebViewHost {
    val viewModel: PrivacySettingsViewModel
}
