/*
 * Banner dimensions in pixels plus the sizing rule that produced them.
 */
package app.banner

data class EasyBannerSize(
    val width: Int,
    val height: Int,
    val adaptiveType: AdaptiveType,
)
