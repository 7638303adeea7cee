package listener

import com.lorrafen.sudoku.gui.widgets.zoom.ZoomLayout

/** Keeps the zoomed cell of a zoom layout in place as the layout zooms. */
class ZoomLayoutListener(private val layout: ZoomLayout) : ZoomLayout.OnZoomListener {
    override fun onScaleChanged(scale: Float) = layout.refreshZoomedCell()

    override fun onZoomUpdated() = layout.refreshZoomedCell()
}
