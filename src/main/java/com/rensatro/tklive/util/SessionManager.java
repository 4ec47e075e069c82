/*
 * Ends the session by removing all WebView cookies; removeAllCookies runs asynchronously, and null
 * means no completion callback.
 */
package com.rensatro.tklive.util;

import android.content.Context;
import android.webkit.CookieManager;

public final class SessionManager {
  public static void clear(Context context) {
    CookieManager.getInstance().removeAllCookies(null);
  }
}
