/*
 * Runs once per process, before any activity. It initialises the Utils helpers, then sets the base
 * URL that HttpManager uses when it builds API services.
 */
package com.rensatro.tklive;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tclibrary.xlib.http.HttpManager;

public class App extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    Utils.init(this);
    HttpManager.instance().setBaseUrl("https://api.example/platform/api/");
  }
}
