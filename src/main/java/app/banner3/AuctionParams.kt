package app.banner3

/** Where a banner is placed on the screen; [place] goes into the banner events. */
interface AuctionParams {
    val place: String
}
