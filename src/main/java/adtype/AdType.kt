package adtype

/** How an ad ended, as the predicted ad event keeps it (`app.predict.PredictedEventTracker`: the close reason). */
enum class AdType {
    CLOSE,
}
