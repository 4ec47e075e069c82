// Stand-in for the outside update library (not served).
package com.tclibrary.updatemanager;

import com.tclibrary.updatemanager.model.UpdateInfo;

public interface UpdateCallback {
  void onResult(UpdateInfo info);
}
