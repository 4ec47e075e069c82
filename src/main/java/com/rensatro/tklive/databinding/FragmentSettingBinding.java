/*
 * Holds typed references to the views of the fragment_setting layout, looked up once by id right
 * after inflation. Callers use inflate() to create the layout, optionally attach it, and wrap its
 * root. After that they use the public fields to wire clicks and show values, and getRoot() as the
 * fragment's view.
 */
package com.rensatro.tklive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wxbocai.mlb.R;

public final class FragmentSettingBinding {
  private final LinearLayout rootView;
  public final TextView switchPlatform;
  public final TextView liveProtocol;
  public final LinearLayout clearCache;
  public final TextView cacheSize;
  public final LinearLayout checkUpdate;
  public final TextView version;
  public final TextView logout;
  public final TextView liveStrategy;
  public final TextView privacyPolicy;
  public final TextView webEntry;
  public final TextView cancelAccount;

  /**
   * Each field takes whatever findViewById returns for its id, which is null when the layout has
   * no view with that id.
   */
  private FragmentSettingBinding(LinearLayout rootView) {
    this.rootView = rootView;
    switchPlatform = rootView.findViewById(R.id.switchPlatform);
    liveProtocol = rootView.findViewById(R.id.liveProtocol);
    // clearCache and checkUpdate are LinearLayouts rather than TextViews; the tests click them as
    // whole rows and read cacheSize and version as text.
    clearCache = rootView.findViewById(R.id.clearCache);
    cacheSize = rootView.findViewById(R.id.cacheSize);
    checkUpdate = rootView.findViewById(R.id.checkUpdate);
    version = rootView.findViewById(R.id.version);
    logout = rootView.findViewById(R.id.logout);
    liveStrategy = rootView.findViewById(R.id.liveStrategy);
    privacyPolicy = rootView.findViewById(R.id.privacyPolicy);
    webEntry = rootView.findViewById(R.id.webEntry);
    cancelAccount = rootView.findViewById(R.id.cancelAccount);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSettingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, not the parent, which is
    // what the cast below needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    // The cast requires the layout's root element to be a LinearLayout; any other root throws
    // ClassCastException.
    return new FragmentSettingBinding((LinearLayout) root);
  }
}
