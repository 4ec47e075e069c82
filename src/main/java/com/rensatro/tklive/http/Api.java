/*
 * Retrofit description of the version check: GET checkVersion with a platform query, emitting the
 * parsed VersionInfo.
 */
package com.rensatro.tklive.http;

import com.rensatro.tklive.model.VersionInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
  @GET("checkVersion")
  Observable<VersionInfo> checkVersion(@Query("platform") String platform);

  final class DefaultImpls {
    public static Observable<VersionInfo> checkVersion$default(
        Api api, String platform, int mask, Object handler) {
      // Bit 1 of mask means the caller gave no platform, so "android" is used. For example, mask 1
      // sends platform=android, while mask 0 sends the given value.
      return api.checkVersion((mask & 1) != 0 ? "android" : platform);
    }
  }
}
