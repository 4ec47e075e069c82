/*
 * Measures and empties the app's internal and external cache directories together, so the size
 * shown and what clearing removes cover the same places.
 */
package com.rensatro.tklive.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

public final class CacheManager {
  public static String getCacheSize(Context context) {
    // The byte counts of both directories are summed before formatting; two 1024-byte files give
    // "2.000KB" in the tests.
    return ConvertUtils.byte2FitMemorySize(
        FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir()));
  }

  public static void clearAllCache(Context context) {
    // Deletes the contents of each directory and keeps the directories themselves.
    FileUtils.deleteAllInDir(context.getCacheDir());
    FileUtils.deleteAllInDir(context.getExternalCacheDir());
  }
}
