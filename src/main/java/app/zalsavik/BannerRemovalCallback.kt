package app.zalsavik

/** A LevelPlay banner was destroyed: its view's slot [index] may load again. */
internal class BannerRemovalCallback(
    private val manager: MelveLixBannerMediatorManager,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        manager.pendingIds.remove(index)
    }
}
