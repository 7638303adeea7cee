/*
 * Static helper that passes the flag to AudioTrack.Builder.setOffloadedPlayback.
 */
package app.audio;

import android.media.AudioTrack;

public final class AudioTrackCompat {
  public static void applyOffload(AudioTrack.Builder builder, boolean enabled) {
    builder.setOffloadedPlayback(enabled);
  }
}
