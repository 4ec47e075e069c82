/*
 * Shows one full-screen WebView that loads the "url" extra of its launching Intent. start() builds
 * that Intent, so the two always agree on the key.
 */
package com.rensatro.tklive.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class CommonWebActivity extends Activity {
  public static void start(
      Context context, String url, String extra1, String extra2, String extra3, String extra4) {
    context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("url", url));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view is built in code and set as the whole content, so it is the only child of
    // android.R.id.content.
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
