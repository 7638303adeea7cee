package modes

/** How the privacy settings page opens; [value] travels in the page's arguments. */
enum class PrivacySettingsMode(val value: Int) {
    DEFAULT(0),
    NEW_LINK(1)
}
