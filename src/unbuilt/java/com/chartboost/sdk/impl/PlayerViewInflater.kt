/*
 * Supplies a media3 PlayerView by inflating the cb_player_view layout without a parent; the cast
 * throws if that layout's root is not a PlayerView.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import com.chartboost.sdk.R

class PlayerViewInflater : PlayerViewProvider {
    override fun inflatePlayerView(context: Context): PlayerView {
        val container =
            LayoutInflater.from(context).inflate(R.layout.cb_player_view, null) as PlayerView

        return container
    }
}
