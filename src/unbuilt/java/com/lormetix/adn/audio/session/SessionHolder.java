package com.lormetix.adn.audio.session;

import android.media.metrics.LogSessionId;
import android.os.Build;

import androidx.media3.exoplayer.audio.z_2;

import com.lormetix.adn.common.Preconditions2;

import java.util.Objects;

/**
 * Holds the {@link LogSessionId} shared with the player components.
 *
 * <p>On API levels below 31 the holder has no session.
 */
public final class SessionHolder {

  /** A {@link SessionHolder} with an empty tag. */
  public static final SessionHolder EMPTY = new SessionHolder("");

  /** Tag to be set by the caller. */
  public final String tag;
  /** The session linked to the holder. */
  public final SessionHolder.PlayerSession session;
  /** A per-instance object that keeps each holder distinct in {@link #equals}. */
  public final Object lock;

  /**
   * Creates a new holder with the given tag.
   *
   * @param tag The tag of this holder.
   */
  public SessionHolder(String tag) {
    this.tag = tag;
    // The session exists only on API 31 and above, where LogSessionId is available; below that it
    // is null and the session accessors fail their not-null check.
    session = Build.VERSION.SDK_INT >= 31 ? new SessionHolder.PlayerSession() : null;
    lock = new Object();
  }

  /**
   * Fails on API levels below 31 because the session is null there.
   */
  public synchronized LogSessionId getLogSessionId() {
    return Preconditions2.checkNotNull(session).logSessionId;
  }

  /**
   * Fails on API levels below 31; also fails if the session already holds an ID that the state
   * check rejects, so it can succeed at most once from the initial value.
   */
  public synchronized void setLogSessionId(LogSessionId logSessionId) {
    Preconditions2.checkNotNull(session).setLogSessionId(logSessionId);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionHolder)) {
      return false;
    }
    SessionHolder that = (SessionHolder) o;
    // The per-instance lock makes two separate holders unequal even with the same tag, so equality
    // is effectively identity.
    return Objects.equals(tag, that.tag)
        && Objects.equals(session, that.session)
        && Objects.equals(lock, that.lock);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields as equals, keeping the equals and hashCode contract.
    return Objects.hash(tag, session, lock);
  }

  /** Holds the {@link LogSessionId} of a player. */
  public static final class PlayerSession {

    /** The {@link LogSessionId} used to identify this player. */
    public LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;

    /**
     * Sets the session ID after checking the current one.
     *
     * @param logSessionId The session ID.
     */
    public void setLogSessionId(LogSessionId logSessionId) {
      // The state check runs on the current ID before it is overwritten, so the order of these two
      // lines matters.
      Preconditions2.checkState(z_2.a(this.logSessionId));
      this.logSessionId = logSessionId;
    }
  }
}
