package ui.animation

/** How a consent page comes in over the one before it. */
enum class AnimationType {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE
}
