package model

/** The medal a season level awards. */
enum class Postcard {
    BRONZE,
    SILVER,
    GOLD
}
