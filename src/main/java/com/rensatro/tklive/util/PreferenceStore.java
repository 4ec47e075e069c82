/*
 * Typed wrapper over SPUtils' default preferences. The runtime type of the default or value picks
 * int or string access.
 */
package com.rensatro.tklive.util;

import com.blankj.utilcode.util.SPUtils;

public final class PreferenceStore {
  public static Object get(String key, Object defaultValue) {
    // Any default that is not an Integer is cast to String. For example, get("token", "") gives ""
    // when the key is unset, while a Long default throws ClassCastException.
    if (defaultValue instanceof Integer) return SPUtils.getInstance().getInt(key, (Integer) defaultValue);
    return SPUtils.getInstance().getString(key, (String) defaultValue);
  }

  public static void put(String key, Object value) {
    if (value instanceof Integer) SPUtils.getInstance().put(key, (Integer) value);
    else SPUtils.getInstance().put(key, (String) value);
  }
}
