/*
 * Places the settings and streamer fragments into their two containers of activity_main. The
 * streamer style is read from the "streamer_style" preference at launch, and every change is
 * written back, so the next launch starts with the last choice.
 */
package com.rensatro.tklive.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.rensatro.tklive.fragment.SettingFragment;
import com.rensatro.tklive.fragment.StreamerFragment;
import com.rensatro.tklive.util.PreferenceStore;
import com.wxbocai.mlb.R;

public class MainActivity extends FragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // With an Integer default, PreferenceStore.get reads an int, so the Number cast holds. When
    // nothing is saved, the style is 0.
    StreamerFragment streamer =
        StreamerFragment.newInstance(((Number) PreferenceStore.get("streamer_style", 0)).intValue());
    streamer.setStreamerStyleChangedListener(style -> PreferenceStore.put("streamer_style", style));
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.setting, new SettingFragment())
        .replace(R.id.streamer, streamer)
        .commit();
  }
}
