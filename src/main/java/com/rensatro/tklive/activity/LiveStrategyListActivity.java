/*
 * An Activity with no overrides, so it shows an empty default window; the live-strategy settings
 * row starts it.
 */
package com.rensatro.tklive.activity;

import android.app.Activity;

public class LiveStrategyListActivity extends Activity {
}
