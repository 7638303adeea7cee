package listeners

/** What the promo screen's content asks of its activity: close, or open a link the user clicked. */
interface ActivityListener {
    fun onClose()

    fun onLinkClick(link: String)
}
