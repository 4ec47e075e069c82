// Stand-in for the outside update library (not served).
package com.tclibrary.updatemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.tclibrary.updatemanager.model.UpdateInfo;

public final class UpdateManager {
  private static UpdateInfo lastInfo;
  private Context context;
  private VersionRequester requester;
  private UpdateCallback listener;
  private int topImage;
  private int color;

  public static boolean hasNewVersion() {
    return lastInfo != null && lastInfo.hasNewVersion();
  }

  public void check() {
    requester.request(info -> {
      lastInfo = info;
      if (info.hasNewVersion()) {
        ImageView top = new ImageView(context);
        top.setImageResource(topImage);
        top.setBackgroundColor(color);
        new AlertDialog.Builder(context)
            .setCustomTitle(top)
            .setMessage("发现新版本 " + info.getVersionName())
            .setPositiveButton(android.R.string.ok, null)
            .show();
      }
      listener.onResult(info);
    });
  }

  public interface VersionRequester {
    void request(UpdateCallback callback);
  }

  public static final class Builder {
    private final UpdateManager manager = new UpdateManager();

    public Builder(Context context) {
      manager.context = context;
    }

    public void setVersionRequester(VersionRequester requester) {
      manager.requester = requester;
    }

    public void setResultListener(UpdateCallback listener) {
      manager.listener = listener;
    }

    public void setDialogStyle(int topImage, int color) {
      manager.topImage = topImage;
      manager.color = color;
    }

    public UpdateManager build() {
      return manager;
    }
  }
}
