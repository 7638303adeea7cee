package bannerview

/** Whether the banner view is live on screen (resumed) or its screen is paused. */
enum class BannerState { RESUMED, PAUSED }
