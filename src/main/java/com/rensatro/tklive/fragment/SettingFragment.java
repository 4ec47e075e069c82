/*
 * Settings screen: one shared click listener sends each row to another screen, a web page, a
 * version check or a confirm dialog. When the view is created it shows the app version, shows the
 * platform-switch row only when the stored platform count is above one, adds a badge if an update
 * is already known, and loads the cache size. Reading the cache size and clearing the cache run on
 * the io scheduler and post their result to the main thread. Their subscriptions sit in one
 * container that is cleared when the view is destroyed, so a late result cannot write to a
 * destroyed view. Logout blanks the stored session values, resets the HTTP base URL and leaves
 * only the login screen open.
 */
package com.rensatro.tklive.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.rensatro.tklive.activity.CancelAccountActivity;
import com.rensatro.tklive.activity.LiveProtocolActivity;
import com.rensatro.tklive.activity.LiveStrategyListActivity;
import com.rensatro.tklive.activity.LoginActivity;
import com.rensatro.tklive.activity.SwitchPlatformActivity;
import com.rensatro.tklive.activity.web.CommonWebActivity;
import com.rensatro.tklive.common.SafeClickListener;
import com.rensatro.tklive.databinding.FragmentSettingBinding;
import com.rensatro.tklive.dialog.ConfirmDialog;
import com.rensatro.tklive.http.Api;
import com.rensatro.tklive.http.HttpResultObserver;
import com.rensatro.tklive.util.CacheManager;
import com.rensatro.tklive.util.PreferenceStore;
import com.rensatro.tklive.util.SessionManager;
import com.rensatro.tklive.util.UrlConfig;
import com.rensatro.tklive.model.VersionInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tclibrary.updatemanager.UpdateCallback;
import com.tclibrary.updatemanager.UpdateManager;
import com.tclibrary.updatemanager.model.UpdateInfo;
import com.tclibrary.xlib.http.HttpManager;
import com.wxbocai.mlb.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import q.rorbin.badgeview.QBadgeView;

/**
 * 设置
 */
public final class SettingFragment extends BaseFragment {

  /**
   * Set in onCreateView and never cleared, so the listener and the cache callbacks assume the view
   * still exists when they run.
   */
  private FragmentSettingBinding binding;

  /**
   * clear() in onDestroyView disposes pending cache jobs but leaves the container usable, so a
   * recreated view can add new ones.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * All nine rows share this listener, and the branches compare by identity against binding
   * fields, so a view not listed here does nothing.
   */
  private final SafeClickListener clickListener = new SafeClickListener() {
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override protected void onSafeClick(View view) {
      if (view == binding.switchPlatform) {
        // The activity is started for a result from the host activity, not the fragment, so
        // request code 10112 comes back to the activity's onActivityResult.
        ActivityUtils.startActivityForResult(
        requireActivity(), SwitchPlatformActivity.class, 10112);
      } else if (view == binding.liveProtocol) {
        ActivityUtils.startActivity(requireActivity(), LiveProtocolActivity.class);
      } else if (view == binding.clearCache) {
        showClearCacheDialog();
      } else if (view == binding.checkUpdate) { checkForUpdate();
      } else if (view == binding.logout) {
        showLogoutDialog();
      } else if (view == binding.liveStrategy) {
        ActivityUtils.startActivity(requireActivity(), LiveStrategyListActivity.class);
      }else if (view == binding.privacyPolicy) {
        // Opens a fixed page, with the four remaining web arguments left empty.
        CommonWebActivity.start(requireActivity(), "https://app.example/pri.html","","","","");
      }else if (view == binding.webEntry) {
        // The address is read from UrlConfig at click time, so the current value is always used.
        CommonWebActivity.start(requireActivity(), UrlConfig.getUrl(),"","","","");
      }else if (view == binding.cancelAccount) {
        ActivityUtils.startActivity(requireActivity(), CancelAccountActivity.class);
      }
    }
  };

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = FragmentSettingBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    disposables.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.switchPlatform.setOnClickListener(clickListener);
    binding.liveProtocol.setOnClickListener(clickListener);
    binding.clearCache.setOnClickListener(clickListener);
    binding.checkUpdate.setOnClickListener(clickListener);
    binding.logout.setOnClickListener(clickListener);
    binding.liveStrategy.setOnClickListener(clickListener);
    binding.privacyPolicy.setOnClickListener(clickListener);
    binding.webEntry.setOnClickListener(clickListener);
    binding.cancelAccount.setOnClickListener(clickListener);

    // The version row is set up synchronously; the cache size fills in later on the main thread.
    initVersionUi();
    loadCacheSize();
  }

  private void loadCacheSize() {
    // The emitter sends one value and never completes; the stored subscription is what ends it,
    // through disposables.
    disposables.add(Observable.create(this::queryCacheSize)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .subscribe(this::showCacheSize));
  }

  private void queryCacheSize(ObservableEmitter<String> emitter) throws Exception {
    emitter.onNext(CacheManager.getCacheSize(getContext()));
  }

  private void showCacheSize(String cacheSize) {
    binding.cacheSize.setText(cacheSize);
  }

  private void checkForUpdate() {
    // The manager asks requestVersionInfo for server data, passes its own result to
    // toastIfUpToDate, and check() starts this sequence.
    UpdateManager.Builder builder = new UpdateManager.Builder(requireContext());
    builder.setVersionRequester(this::requestVersionInfo);
    builder.setResultListener(this::toastIfUpToDate);
    builder.setDialogStyle(R.mipmap.update_dialog_top_img, Color.parseColor("#FC2824"));
    builder.build().check();
  }

  private void requestVersionInfo(UpdateCallback callback) {
    // The request is bound to the fragment lifecycle, so it is dropped if the fragment goes away
    // first; the callback is only called from onSuccess, so a failed request never reaches
    // UpdateManager.
    Api.DefaultImpls.checkVersion$default(HttpManager.instance().createService(Api.class), null, 1, null)
        .compose(HttpManager.applySchedulers())
        .compose(getLifecycleProvider().bindToLifecycle())
        .subscribe(new HttpResultObserver<VersionInfo>() {
          @Override protected void onSuccess(VersionInfo result) {
            callback.onResult(result);
          }
        });
  }

  private void toastIfUpToDate(UpdateInfo info) {
    // A toast is shown only when no newer version exists.
    if (!info.hasNewVersion()) ToastUtils.showShort("已是最新版");
  }

  private void clearCache() {
    // Clearing and re-measuring happen in the same background job, so the label shows what is left
    // after clearing.
    disposables.add(Observable.create(this::clearCacheData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .subscribe(this::onCacheCleared));
  }

  private void clearCacheData(ObservableEmitter<String> emitter) throws Exception {
    CacheManager.clearAllCache(getContext());
    emitter.onNext(CacheManager.getCacheSize(getContext()));
  }

  private void onCacheCleared(String cacheSize) {
    binding.cacheSize.setText(cacheSize);
    ToastUtils.showShort("缓存已清除");
  }

  private void initVersionUi() {
    try {
      // Reads the versionName of this app's own package, for example "1.2.0" becomes "v1.2.0".
      String versionName = requireContext().getPackageManager()
          .getPackageInfo(requireContext().getPackageName(), 0).versionName;
      binding.version.setText(String.format("v%s", versionName));
      // The stored value comes back as an Object and is cast through Number; the default of 1
      // hides the row when the key is missing, while a stored 2 shows it.
      int installedCount = ((Number) PreferenceStore.get("platform_count", 1)).intValue();
      if (installedCount > 1) {
        binding.switchPlatform.setVisibility(View.VISIBLE);
      } else {
        binding.switchPlatform.setVisibility(View.GONE);
      }

      // The badge reflects the update state only at view creation; nothing in this class removes
      // it later.
      if (UpdateManager.hasNewVersion()) {
        QBadgeView badge = new QBadgeView(requireContext());
        badge.bindTarget(binding.checkUpdate);
        badge.setShowShadow(false);
        badge.setBadgeText("新版本");
        badge.setBadgeTextSize(7.0F, true);
        badge.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The final true marks the offsets as dp, placing the badge 125 dp in from the row's start
        // edge.
        badge.setGravityOffset(125.0F, 0.0F, true);
      }

    } catch (PackageManager.NameNotFoundException e) {
      // NameNotFoundException for the app's own package is rethrown unwrapped; sneakyThrow throws
      // it itself, and its return type only lets this line use throw.
      throw sneakyThrow(e);
    }
  }

  private void showClearCacheDialog() {
    ConfirmDialog dialog = new ConfirmDialog(requireContext());
    dialog.setMessage("是否要清除缓存？");
    // One listener serves both buttons and tells them apart by the which argument.
    DialogInterface.OnClickListener listener = this::onClearCacheConfirmed;
    dialog.setPositiveButton(R.string.confirm, listener);
    dialog.setNegativeButton(R.string.cancel, listener);
    dialog.show();
  }

  private void onClearCacheConfirmed(DialogInterface dialogInterface, int which) {
    // The negative button only dismisses.
    if (which == DialogInterface.BUTTON_POSITIVE) clearCache();
    dialogInterface.dismiss();
  }

  private void showLogoutDialog() {
    ConfirmDialog dialog = new ConfirmDialog(requireContext());
    dialog.setMessage("是否退出登录？");
    DialogInterface.OnClickListener listener = this::onLogoutConfirmed;
    dialog.setPositiveButton(R.string.confirm, listener);
    dialog.setNegativeButton(R.string.cancel, listener);
    dialog.show();
  }

  private void onLogoutConfirmed(DialogInterface dialogInterface, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // Values are overwritten with empty strings rather than removed.
      PreferenceStore.put("phone", "");
      PreferenceStore.put("token", "");
      PreferenceStore.put("platform_id", "");
      PreferenceStore.put("YYSID", "");
      PreferenceStore.put("YYSName", "");
      SessionManager.clear(getActivity());
      // The base URL goes back to a fixed value before the login screen starts, so its requests do
      // not reuse a base set earlier.
      HttpManager.instance().setBaseUrl("https://api.example/platform/api/");
      Intent intent = new Intent(requireActivity(), LoginActivity.class);
      // These flags, together with finishOtherActivities below, leave LoginActivity as the only
      // open activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      ActivityUtils.startActivity(intent);
      ActivityUtils.finishOtherActivities(LoginActivity.class);
    }
    dialogInterface.dismiss();
  }

  // Rethrows a checked exception unchanged, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original checked exception propagates as it is,
    // without any wrapping.
    throw (T) thrown;
  }
}
