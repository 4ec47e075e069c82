/*
 * Builds the web entry address from the saved platform_id. An unset id leaves the query value
 * empty.
 */
package com.rensatro.tklive.util;

public final class UrlConfig {
  public static String getUrl() {
    return "https://app.example/?platform_id=" + PreferenceStore.get("platform_id", "");
  }
}
