/*
 * Robolectric tests that drive MainActivity through its settings rows and streamer panel. Each
 * test checks the visible results: stored preferences, started intents, dialogs, toasts, cache
 * files and HTTP requests. Network work is moved onto the calling thread, and the main looper is
 * idled after each action, so posted results are in place before each assertion.
 */
package com.rensatro.tklive;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;
import androidx.fragment.app.*;
import com.rensatro.tklive.activity.*;
import com.rensatro.tklive.activity.web.CommonWebActivity;
import com.rensatro.tklive.util.PreferenceStore;
import com.tclibrary.xlib.http.HttpManager;
import com.wxbocai.mlb.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private MainActivity activity;

  @Before
  public void setUp() {
    // Trampoline runs the subscribeOn(io) part right away on the test thread. The observeOn(main)
    // delivery is still posted and is drained by the looper idling in click().
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  private void start() {
    // setup() runs create, start, resume and visible, so both fragments and their views exist.
    // Calling start() again builds a fresh activity that reads the preferences again.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private void click(int id) {
    // Advancing the clock one second first lets a one-second click guard accept this click; a bare
    // performClick right after it falls inside the window.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    activity.findViewById(id).performClick();
    shadowOf(getMainLooper()).idle();
  }

  private void answer(int button) {
    // getLatestAlertDialog is the most recently shown dialog, so answer() must follow the click
    // that opened it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(getMainLooper()).idle();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
  }

  private Intent started() {
    // Each call takes the next intent from Robolectric's queue, so a second call returns null when
    // only one activity was started.
    return shadowOf(activity).getNextStartedActivity();
  }

  private boolean selected(int id) {
    // The selected state is read on the row's first child, not on the row itself.
    return ((ViewGroup) activity.findViewById(id)).getChildAt(0).isSelected();
  }

  private File[] cacheFiles() throws Exception {
    // One 1024-byte file goes in each cache directory, so the expected total is 2048 bytes.
    File[] files = {new File(activity.getCacheDir(), "a"), new File(activity.getExternalCacheDir(), "b")};
    for (File file : files) Files.write(file.toPath(), new byte[1024]);
    return files;
  }

  /**
   * Style 1 is saved before launch, so the activity must restore it. The expected mapping is 1 to
   * llAllStreamer and 2 to llMoveStreamer. The click must store 2 through the listener that
   * MainActivity installs.
   */
  @Test
  public void startShowsBothScreensAndStoresTheChosenStyle() {
    PreferenceStore.put("streamer_style", 1);
    start();
    assertEquals("v1.0", text(R.id.version));
    assertTrue(selected(R.id.llAllStreamer));
    activity.findViewById(R.id.llMoveStreamer).performClick();
    assertFalse(selected(R.id.llAllStreamer));
    assertTrue(selected(R.id.llMoveStreamer));
    assertEquals(2, PreferenceStore.get("streamer_style", 0));
  }

  /**
   * The files are written after the first launch, so only the second launch's size includes them.
   * With one platform the switch row is hidden; with two it shows.
   */
  @Test
  public void openShowsCacheSizeAndSwitchRowForSeveralPlatforms() throws Exception {
    PreferenceStore.put("platform_count", 1);
    start();
    cacheFiles();
    assertEquals(View.GONE, activity.findViewById(R.id.switchPlatform).getVisibility());
    PreferenceStore.put("platform_count", 2);
    start();
    assertEquals("2.000KB", text(R.id.cacheSize));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.switchPlatform).getVisibility());
  }

  /**
   * For each row, the second performClick comes at once after click() and falls inside the
   * one-second window. Exactly one intent is expected, and the assertNull shows the repeat was
   * dropped.
   */
  @Test
  public void rowsOpenTheirScreensOnceForAQuickSecondClick() {
    PreferenceStore.put("platform_id", "7");
    start();
    Object[][] rows = {{R.id.liveProtocol, LiveProtocolActivity.class},
        {R.id.liveStrategy, LiveStrategyListActivity.class}, {R.id.cancelAccount, CancelAccountActivity.class},
        {R.id.switchPlatform, SwitchPlatformActivity.class}};
    for (Object[] row : rows) {
      click((Integer) row[0]);
      activity.findViewById((Integer) row[0]).performClick();
      assertEquals(((Class<?>) row[1]).getName(), started().getComponent().getClassName());
      assertNull(started());
    }
    // One row is expected to use startActivityForResult with code 10112. Robolectric keeps
    // for-result starts in a separate record, which the started() calls above did not drain.
    assertEquals(10112, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    click(R.id.privacyPolicy);
    assertEquals("https://app.example/pri.html", started().getStringExtra("url"));
    click(R.id.webEntry);
    // The web entry intent is fed to a real CommonWebActivity, which must load the UrlConfig
    // address built with the platform_id 7 stored above.
    Activity page = Robolectric.buildActivity(CommonWebActivity.class, started()).setup().get();
    WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("https://app.example/?platform_id=7", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void clearCacheEmptiesBothCachesOnlyOnConfirm() throws Exception {
    start();
    FragmentManager manager = activity.getSupportFragmentManager();
    Fragment setting = manager.findFragmentById(R.id.setting);
    // Detaching and reattaching rebuilds the settings fragment's view, so the clear-cache row must
    // still work on the new views.
    manager.beginTransaction().detach(setting).commitNow();
    manager.beginTransaction().attach(setting).commitNow();
    File[] files = cacheFiles();
    click(R.id.clearCache);
    // Cancel must leave both files. Confirm must delete both, reset the size to "0.000B" and show
    // a toast.
    answer(BUTTON_NEGATIVE);
    assertTrue(files[0].exists() && files[1].exists());
    click(R.id.clearCache);
    answer(BUTTON_POSITIVE);
    assertFalse(files[0].exists() || files[1].exists());
    assertEquals("0.000B", text(R.id.cacheSize));
    assertEquals("缓存已清除", toast());
  }

  @Test
  public void checkUpdateToastsOrOffersTheNewVersion() throws Exception {
    MockWebServer server = new MockWebServer();
    // The three replies serve the three checks in order. For versionCode 1 to be not newer and 2
    // to be newer, the installed code must be 1.
    server.enqueue(new MockResponse().setBody("{\"versionCode\":1}"));
    server.enqueue(new MockResponse().setBody("{\"versionCode\":2}"));
    server.enqueue(new MockResponse().setResponseCode(500));
    // App.onCreate has already set the real URL, so the shared HttpManager is pointed at the mock
    // server before start().
    HttpManager.instance().setBaseUrl(server.url("/").toString());
    start();
    click(R.id.checkUpdate);
    // platform=android matches the default that Api.DefaultImpls fills in when no platform is
    // given.
    assertEquals("/checkVersion?platform=android", server.takeRequest().getPath());
    assertEquals("已是最新版", toast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    click(R.id.checkUpdate);
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    // After a newer-version reply, a fresh activity must show exactly one "新版本" badge, based on
    // UpdateManager's static last result.
    start();
    ArrayList<View> badges = new ArrayList<>();
    activity.getWindow().getDecorView().findViewsWithText(badges, "新版本", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, badges.size());
    // Clears the earlier dialog so the null check below only sees what the failing check shows.
    ShadowAlertDialog.reset();
    click(R.id.checkUpdate);
    assertEquals("HTTP 500 Server Error", toast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void logoutClearsTheSessionOnlyOnConfirm() {
    PreferenceStore.put("token", "t");
    CookieManager.getInstance().setCookie("https://app.example", "sid=1");
    // Changed here so the test can see logout restore the App default URL.
    HttpManager.instance().setBaseUrl("http://localhost/");
    start();
    click(R.id.logout);
    answer(BUTTON_NEGATIVE);
    assertEquals("t", PreferenceStore.get("token", ""));
    click(R.id.logout);
    answer(BUTTON_POSITIVE);
    // Each key must read back "" rather than the "x" default, so logout is expected to store empty
    // strings instead of removing the keys.
    for (String key : new String[] {"phone", "token", "platform_id", "YYSID", "YYSName"}) {
      assertEquals("", PreferenceStore.get(key, "x"));
    }
    assertNull(CookieManager.getInstance().getCookie("https://app.example"));
    assertEquals("https://api.example/platform/api/", HttpManager.instance().getBaseUrl());
    Intent login = started();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The login screen must start with CLEAR_TOP and NEW_TASK, and this activity must be
    // finishing.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    assertTrue(activity.isFinishing());
  }
}
