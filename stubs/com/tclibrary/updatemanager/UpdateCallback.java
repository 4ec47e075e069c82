// Stand-in for the outside update library, which is not served.
package com.tclibrary.updatemanager;

import com.tclibrary.updatemanager.model.UpdateInfo;

public interface UpdateCallback {
  void onResult(UpdateInfo info);
}
