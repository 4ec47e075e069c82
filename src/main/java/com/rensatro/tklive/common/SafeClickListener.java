/*
 * Drops repeated clicks: a click less than 1000 ms after the last accepted one is ignored. Only
 * accepted clicks reach onSafeClick.
 */
package com.rensatro.tklive.common;

import android.os.SystemClock;
import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
  private static final long MIN_INTERVAL_MS = 1000;
  /**
   * Starting at minus the interval lets the first click through even at uptime 0, since 0 −
   * (−1000) = 1000 is not below 1000.
   */
  private long lastClickTime = -MIN_INTERVAL_MS;

  @Override
  public final void onClick(View view) {
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < MIN_INTERVAL_MS) return;
    lastClickTime = now;
    onSafeClick(view);
  }

  protected abstract void onSafeClick(View view);
}
