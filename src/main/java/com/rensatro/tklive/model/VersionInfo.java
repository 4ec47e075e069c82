/*
 * Version check reply, filled by the JSON converter from versionCode and versionName.
 */
package com.rensatro.tklive.model;

import com.blankj.utilcode.util.AppUtils;
import com.tclibrary.updatemanager.model.UpdateInfo;

public class VersionInfo implements UpdateInfo {
  private int versionCode;
  private String versionName;

  @Override
  public boolean hasNewVersion() {
    // The check is strictly greater than the installed code. With installed code 1, a reply of 1
    // gives false and a reply of 2 gives true. A reply without versionCode leaves 0, giving false.
    return versionCode > AppUtils.getAppVersionCode();
  }

  @Override
  public String getVersionName() {
    return versionName;
  }
}
