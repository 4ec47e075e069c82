// Stand-in for the outside update library (not served).
package com.tclibrary.updatemanager.model;

public interface UpdateInfo {
  boolean hasNewVersion();

  String getVersionName();
}
