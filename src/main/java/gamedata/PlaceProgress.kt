package gamedata

/** How far one place (a level) of a postcard is solved, in percent. */
class PlaceProgress(var cellIndex: Int = 0, private var percent: Float = 0f) {
    fun percent(): Float = percent

    fun setPercent(percent: Float) {
        this.percent = percent
    }
}
