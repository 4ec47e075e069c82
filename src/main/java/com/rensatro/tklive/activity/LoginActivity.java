/*
 * An Activity with no overrides, so it shows an empty default window; logout starts it in a fresh
 * task.
 */
package com.rensatro.tklive.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
