package app.banner3

import com.lorrafen.ads.BannerPosition

/** Where a banner is placed on the screen; [place] goes into the banner events. */
interface AuctionParams {
    val place: String

    companion object {
        /** The banner position the Unity game names: "top" or "bottom". */
        fun fromPosition(position: String): AuctionParams =
            BannerPosition.values().first { it.getName() == position }
    }
}
