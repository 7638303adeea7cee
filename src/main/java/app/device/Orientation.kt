package app.device

/** The screen's orientation as the cross-promo cache sees it: which creative part to fetch. */
enum class Orientation { PORTRAIT, LANDSCAPE }
