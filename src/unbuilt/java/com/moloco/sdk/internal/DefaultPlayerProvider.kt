/*
 * Supplies a fixed default Player configuration as a callable object. Each invoke builds a new
 * Player from freshly created component instances, and every colored element uses
 * DefaultForegroundColor.
 */
package com.moloco.sdk.internal

import com.moloco.sdk.internal.ortb.model.AutoStore
import com.moloco.sdk.internal.ortb.model.HorizontalAlignment
import com.moloco.sdk.internal.ortb.model.Mute
import com.moloco.sdk.internal.ortb.model.Player
import com.moloco.sdk.internal.ortb.model.ProgressBar
import com.moloco.sdk.internal.ortb.model.SkipClose
import com.moloco.sdk.internal.ortb.model.VerticalAlignment

internal object DefaultPlayerProvider : () -> Player {
    override fun invoke(): Player {
        // The skip/close control is anchored at the top end corner; the numeric values are passed
        // through unchanged, and SkipClose defines their meaning.
        val skipClose = SkipClose(
            position = 5,
            size = 10,
            margin = 30,
            horizontalAlignment = HorizontalAlignment.End,
            verticalAlignment = VerticalAlignment.Top,
            color = DefaultForegroundColor
        )

        // The progress bar sits centered along the bottom edge with zero padding.
        val progressBar = ProgressBar(
            padding = 0,
            horizontalAlignment = HorizontalAlignment.Center,
            verticalAlignment = VerticalAlignment.Bottom,
            dotColor = DefaultForegroundColor,
        )

        // The mute control is disabled by default, but its size and top-start placement are still
        // filled in.
        val mute = Mute(
            enable = false,
            size = 10,
            horizontalAlignment = HorizontalAlignment.Start,
            verticalAlignment = VerticalAlignment.Top,
            color = DefaultForegroundColor
        )

        // Automatic store opening is off in this default configuration.
        val autoStore = AutoStore(false)

        // The same skip/close settings are used for both of the first two slots.
        return Player(
            skipClose,
            skipClose,
            progressBar,
            mute,
            null,
            null,
            true,
            autoStore,
        )
    }
}
