/*
 * Counts the touch, gesture, fling, click and scroll events of one session and turns those counts
 * into a nested JSON summary. Each increment method goes through one private helper that bumps a
 * running index and refreshes the last-update time, then bumps its own counter and returns the new
 * value. Every public method is synchronized on the instance, so the counters, the time window and
 * a snapshot stay consistent across threads. reset starts a new window by zeroing everything and
 * restamping the start time, while snapshot only reads.
 */
package com.amazon.aps.ads;

import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEventCounters {

  /**
   * Counts every increment call of any kind since construction or the last reset, and is reported
   * as totals.all.
   */
  private int globalIndex;
  private int gestureDoubleTap;
  private int gestureSingleTapUp;
  private int gestureLongPress;
  private int gestureDown;
  private int flingDown;
  private int flingUp;
  private int flingLeft;
  private int flingRight;
  private int touchCancel;
  private int touchUp;
  private int touchMove;
  private int touchDown;
  private int longClick;
  private int click;
  private int scrollDownCount;
  private int scrollUpCount;
  private int scrollRightCount;
  private int scrollLeftCount;
  private int scrollCount;
  /**
   * Signed sums of the raw offsets passed to incScroll, so scrolls in opposite directions cancel
   * out.
   */
  private float totalDy;
  private float totalDx;
  private long sessionStartMs;
  /**
   * Time of the latest increment, or the window start if none has happened yet; reported as
   * windowEndMs.
   */
  private long lastUpdateMs;

  public SessionEventCounters() {
    this.sessionStartMs = System.currentTimeMillis();
    this.lastUpdateMs = sessionStartMs;
  }

  /**
   * Not synchronized itself: it is only called from synchronized increment methods that already
   * hold the lock, so the index and timestamp change atomically with the specific counter.
   */
  private void touch() {
    globalIndex++;
    lastUpdateMs = System.currentTimeMillis();
  }

  public synchronized int currentGlobalIndex() {
    return globalIndex;
  }

  /*
   * Gesture Events
   * */

  public synchronized int incClick() {
    touch();
    click++;
    return click;
  }

  public synchronized int incFlingDown() {
    touch();
    flingDown++;
    return flingDown;
  }

  public synchronized int incFlingLeft() {
    touch();
    flingLeft++;
    return flingLeft;
  }

  public synchronized int incFlingRight() {
    touch();
    flingRight++;
    return flingRight;
  }

  public synchronized int incFlingUp() {
    touch();
    flingUp++;
    return flingUp;
  }

  public synchronized int incGestureDoubleTap() {
    touch();
    gestureDoubleTap++;
    return gestureDoubleTap;
  }

  public synchronized int incGestureDown() {
    touch();
    gestureDown++;
    return gestureDown;
  }

  public synchronized int incGestureLongPress() {
    touch();
    gestureLongPress++;
    return gestureLongPress;
  }

  public synchronized int incGestureSingleTapUp() {
    touch();
    gestureSingleTapUp++;
    return gestureSingleTapUp;
  }

  public synchronized int incLongClick() {
    touch();
    longClick++;
    return longClick;
  }

  /**
   * One call counts as one scroll whatever its direction, but each axis is tallied on its own, so
   * horizontal plus vertical counts can exceed the total. For example incScroll(3, -2) adds one to
   * scrollCount, scrollRightCount and scrollUpCount, and moves totalDx by +3 and totalDy by -2. A
   * zero offset on an axis counts toward neither direction of that axis.
   */
  public synchronized int incScroll(float dx, float dy) {
    touch();
    scrollCount++;

    totalDx += dx;
    totalDy += dy;

    if (dx > 0) scrollRightCount++;
    else if (dx < 0) scrollLeftCount++;

    if (dy > 0) scrollDownCount++;
    else if (dy < 0) scrollUpCount++;

    return scrollCount;
  }

  /*
   * TouchEvents
   * */

  public synchronized int incTouchCancel() {
    touch();
    touchCancel++;
    return touchCancel;
  }

  public synchronized int incTouchDown() {
    touch();
    touchDown++;
    return touchDown;
  }

  public synchronized int incTouchMove() {
    touch();
    touchMove++;
    return touchMove;
  }

  public synchronized int incTouchUp() {
    touch();
    touchUp++;
    return touchUp;
  }

  /**
   * Clears globalIndex and both scroll sums too, and sets the window end equal to the new start,
   * so a snapshot taken right afterwards shows all zeros and an empty window.
   */
  public synchronized void reset() {
    this.sessionStartMs = System.currentTimeMillis();
    this.lastUpdateMs = sessionStartMs;

    // clear gesture
    gestureDoubleTap = 0;
    gestureSingleTapUp = 0;
    gestureLongPress = 0;
    gestureDown = 0;

    // clear fling
    flingDown = 0;
    flingUp = 0;
    flingLeft = 0;
    flingRight = 0;

    // clear touch
    touchCancel = 0;
    touchUp = 0;
    touchMove = 0;
    touchDown = 0;

    // click
    longClick = 0;
    click = 0;

    // reset scroll counters
    scrollDownCount = 0;
    scrollUpCount = 0;
    scrollRightCount = 0;
    scrollLeftCount = 0;
    scrollCount = 0;
    totalDy = 0;
    totalDx = 0;

    // reset global index
    globalIndex = 0;
  }

  public synchronized long sessionStartMs() {
    return sessionStartMs;
  }

  /*
   * Snapshot
   * */

  public synchronized JSONObject snapshot() {
    // New objects are built on each call, so a returned snapshot does not follow later counter
    // changes.
    JSONObject root = new JSONObject();
    JSONObject totals = new JSONObject();

    //gesture
    JSONObject gesture = new JSONObject();
    JSONObject fling = new JSONObject();
    JSONObject byDirectionFling = new JSONObject();

    //touch
    JSONObject touch = new JSONObject();

    //click
    JSONObject click = new JSONObject();

    //scroll
    JSONObject scroll = new JSONObject();
    JSONObject byDirection = new JSONObject();
    JSONObject horizontal = new JSONObject();
    JSONObject vertical = new JSONObject();

    try {

      // Because each increment method calls touch exactly once, totals.all equals the gesture,
      // touch, click and scroll totals added together. Fling counts are part of the gesture total
      // and are also broken out under gesture.fling.
      int gestureTotal =
          gestureDown
              + gestureLongPress
              + gestureSingleTapUp
              + gestureDoubleTap
              + flingRight
              + flingLeft
              + flingUp
              + flingDown;

      int touchTotal = touchDown + touchMove + touchUp + touchCancel;
      int clickTotal = this.click + longClick;

      totals.put("all", globalIndex);
      totals.put("gesture", gestureTotal);
      totals.put("touch", touchTotal);
      totals.put("click", clickTotal);
      totals.put("scroll", scrollCount);

      gesture.put("down", gestureDown);
      gesture.put("longPress", gestureLongPress);
      gesture.put("singleTapUp", gestureSingleTapUp);
      gesture.put("doubleTap", gestureDoubleTap);

      byDirectionFling.put("right", flingRight);
      byDirectionFling.put("left", flingLeft);
      byDirectionFling.put("up", flingUp);
      byDirectionFling.put("down", flingDown);

      fling.put("total", flingRight + flingLeft + flingUp + flingDown);
      fling.put("byDirection", byDirectionFling);
      gesture.put("fling", fling);

      touch.put("actionDown", touchDown);
      touch.put("actionMove", touchMove);
      touch.put("actionUp", touchUp);
      touch.put("actionCancel", touchCancel);

      click.put("click", this.click);
      click.put("longClick", this.longClick);

      horizontal.put("left", scrollLeftCount);
      horizontal.put("right", scrollRightCount);
      vertical.put("up", scrollUpCount);
      vertical.put("down", scrollDownCount);

      byDirection.put("horizontal", horizontal);
      byDirection.put("vertical", vertical);

      scroll.put("total", scrollCount);
      scroll.put("byDirection", byDirection);
      // The float sums are stored as doubles; a NaN or infinite sum makes put throw JSONException,
      // and because root is filled last it would then stay empty.
      scroll.put("totalDx", totalDx);
      scroll.put("totalDy", totalDy);

      root.put("windowStartMs", sessionStartMs);
      root.put("windowEndMs", lastUpdateMs);
      root.put("totals", totals);
      root.put("gesture", gesture);
      root.put("touch", touch);
      root.put("click", click);
      root.put("scroll", scroll);

    } catch (JSONException e) {
      APSAnalytics.logEvent(
          APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Failed to Build snapshot", e);
    }

    // Reached even after a JSONException, so callers get an empty or partly filled object rather
    // than null.
    return root;
  }
}
