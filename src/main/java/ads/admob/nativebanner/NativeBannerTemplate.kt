package ads.admob.nativebanner

/**
 * Layout of an AdMob native banner: the small one shows the icon, headline, body and button, the
 * large one adds the media view.
 */
enum class NativeBannerTemplate {
    Small,
    Large
}
