/*
 * Follows the launch from SplashActivity through GuideActivity to HomeActivity, using Robolectric
 * activity controllers and the Phone helper against a backend whose advertised version, force flag
 * and message are set with setVersion. The first test walks a first run from the guide, through
 * the update dialog, to home's tabs and first pages. The other tests use offersUpdate, which marks
 * the guide as seen in the "yilvs_config" preferences and launches, to cover when the splash
 * offers an update, the APK download it queues, and the 30-minute gap between checks. That gap is
 * kept in default SharedPreferences under SP_KEY_LAST_CHECK_TIME, and a forced update is checked
 * on every launch regardless of it.
 */
package com.valrerel.metal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrerel.metal.BuildConfig;
import com.valrerel.metal.R;
import com.valrerel.metal.TestHost;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.ui.common.SplashActivity;
import com.valrerel.metal.ui.guide.GuideActivity;
import com.valrerel.metal.utils.MyUtils;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stub.start.Phone;

/** The launch: guide on a first run, splash, update check, then the home shell and its first pages. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @After
    public void tearDown() {
        TestHost.reset();
    }

    @Test
    public void firstRunGuideThenSplashThenHomeWithItsTabs() {
        // An update that is not forced (second argument 0), with a message that the update dialog
        // must show.
        TestHost.backend.setVersion("9.9.9", 0, "修复了一些问题");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash starts the guide for a result with request code 100, instead
        // of going on.
        ShadowActivity.IntentForResult guide = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(100, guide.requestCode);
        // The guide is built from the very intent the splash started.
        ActivityController<GuideActivity> guideController = Robolectric.buildActivity(GuideActivity.class, guide.intent).setup();
        GuideActivity guideActivity = guideController.get();
        ((ViewPager) guideActivity.findViewById(R.id.viewPager)).setCurrentItem(2);
        guideActivity.findViewById(R.id.btn_tiyan).performClick();
        assertTrue(guideActivity.isFinishing());
        // Runs the guide's lifecycle down to destroy, as if it had really closed.
        guideController.pause().stop().destroy();
        // Robolectric keeps a destroyed activity's window: its endless hint animation would keep the clock running
        guideActivity.findViewById(R.id.btn_tiyan).clearAnimation();
        // Hands the guide's result code back to the splash, as its onActivityResult would receive
        // it; only then does the splash go on.
        shadowOf(splash).receiveResult(guide.intent, shadowOf(guideActivity).getResultCode(), null);

        // the logo and text of this package; the package config's share key
        ImageView logo = splash.findViewById(R.id.splash_logo);
        // The logo's drawable must have been created from the start_logo_bytj resource.
        assertEquals(R.mipmap.start_logo_bytj, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(splash.getString(R.string.version_info_guangzhou_suiyuan),
                ((TextView) splash.findViewById(R.id.splash_channel_logo)).getText().toString());
        // The update dialog shows up only after the splash's fade, so wait for it.
        TestHost.waitUntil("the update dialog after the fade", () -> ShadowDialog.getLatestDialog() != null);
        // The keys in MyUtils come from the package config, checked here as they stand.
        assertEquals("wx0000000000000000", MyUtils.WX_APP_KEY);
        assertEquals("0000000000", MyUtils.APP_KEY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // tv_btn1 skips the download (tv_btn2 downloads in the other tests) and goes on to home.
        dialog.findViewById(R.id.tv_btn1).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // a later run goes straight on, without the guide, and checks no update again within 30 min
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Builds home from the intent the first splash started.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ViewPager pager = homeActivity.findViewById(R.id.tab_content);
        TestHost.waitUntil("the tabs", () -> pager.getAdapter() != null);
        // The full set has four tabs, and its second tab is labelled 赚钱.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("赚钱", ((TextView) homeActivity.findViewById(R.id.tab_watch_list)).getText().toString());

        // the Home tab: the stand-in's three top ads and its first page of news
        ListView news = homeActivity.findViewById(R.id.listView);
        // The list has header views (the ad pager), so it has loaded news only once its count
        // exceeds the header count.
        TestHost.waitUntil("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() > news.getHeaderViewsCount());
        assertEquals(3, ((ViewPager) homeActivity.findViewById(R.id.ads_pager)).getAdapter().getCount());
        // The list's adapter is a HeaderViewListAdapter; unwrapping it makes index 0 the first
        // news item, not a header.
        Object first = ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("白银日内震荡，关注7700关口", ((IndexNews.ListBean) first).getAbstracts());

        // the 赚钱 tab: a header row per exchange, then its products
        Fragment exchanges = homeActivity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView products = (RecyclerView) exchanges.getChildFragmentManager().getFragments().get(0).getView();
        TestHost.waitUntil("the products", () -> products.getAdapter().getItemCount() > 0);
        // Expected rows: one header per exchange plus one per product, e.g. two exchanges with 3
        // and 2 products give 1+3+1+2 = 7.
        int rows = 0;
        for (Product product : RefreshDataService.getProductList()) {
            rows += 1 + product.getProducts().size();
        }
        assertEquals(rows, products.getAdapter().getItemCount());
        // View type 1 is an exchange header, type 2 a product row.
        assertEquals(1, products.getAdapter().getItemViewType(0));
        assertEquals(2, products.getAdapter().getItemViewType(1));
    }

    /** Launches from the icon, the guide seen before: true when the splash offers an update, false when it goes straight on home. */
    private static boolean offersUpdate() {
        Phone p = TestHost.phone;
        // commit writes synchronously, so the launch below already sees the guide as seen and
        // skips it.
        RuntimeEnvironment.getApplication().getSharedPreferences("yilvs_config", 0).edit().putBoolean(GuideActivity.IS_SHOW_LOGO, true).commit();
        p.launch();
        // Home's pop-up ad means the splash went on; the text 版本更新 on screen means the update
        // dialog is showing.
        p.waitUntil("home with its pop-up ad, or the update dialog", () -> p.top() instanceof DialogActivity || p.screen().contains("版本更新"));
        // The update dialog sits over the splash, so a splash still on top means an update was
        // offered.
        return p.top() instanceof SplashActivity;
    }

    private static View dialogView(int id) {
        // Reads a view from the last dialog shown, which here is the update dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The address of the last download handed to the system's DownloadManager. */
    private static String download(int count) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Asserts the exact number of queued downloads, so an extra or missing request fails; the
        // last one is at index count − 1.
        assertEquals(count, downloads.getRequestCount());
        return ((ShadowDownloadManager.ShadowRequest) Shadow.extract(downloads.getRequest(count - 1))).getUri().toString();
    }

    @Test
    public void updateDownloadsTheApkAndGoesOnThenTheCheckWaits30Minutes() {
        Phone p = TestHost.phone;
        // The backend's initial version gives no update, so this launch goes straight on home.
        assertFalse("the current version goes straight on", offersUpdate());
        // An update that is not forced, with an empty message.
        TestHost.backend.setVersion("1.6.0", 0, "");
        assertTrue(offersUpdate());
        // An empty message is replaced by this default text.
        assertEquals("新版本，欢迎更新", ((TextView) dialogView(R.id.tv_msg)).getText().toString());
        // tv_btn2 queues the APK download from the backend's address and goes on to home.
        p.tap("tv_btn2");
        assertEquals(TestHost.backend.url() + "download/app.apk", download(1));
        p.waitUntil("home, with the pop-up ad over it", () -> p.top() instanceof DialogActivity);
        // within 30 minutes of a check that forced nothing, no check; after them, a check again
        TestHost.backend.setVersion("1.7.0", 1, "");
        assertFalse(offersUpdate());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Moves the stored time 31 minutes back, past the 30-minute window: a stored t becomes t −
        // 1,860,000 ms.
        prefs.edit().putLong("SP_KEY_LAST_CHECK_TIME", prefs.getLong("SP_KEY_LAST_CHECK_TIME", 0) - 31 * 60 * 1000L).commit();
        assertTrue(offersUpdate());
    }

    @Test
    public void theInstalledVersionOrAReplyWithoutDataGoesStraightOnHome() throws IOException {
        // Marks the guide as seen so the splash goes directly to its version check.
        RuntimeEnvironment.getApplication().getSharedPreferences("yilvs_config", 0).edit().putBoolean(GuideActivity.IS_SHOW_LOGO, true).commit();
        // Two replies with code 200: one that names the installed version, and one with no data at
        // all; both must lead home.
        for (String reply : new String[]{"{\"code\":200,\"data\":{\"appVersion\":\"" + BuildConfig.VERSION_NAME + "\"}}", "{\"code\":200}"}) {
            HttpServer server = TestHost.answering("", 200, reply);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // peek leaves the intent in place for the getNextStartedActivity below.
            TestHost.waitUntil("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            server.stop(0);
        }
    }

    @Test
    public void forcedUpdateKeepsItsDialogWithTheProgressBarAndAsksOnEveryLaunch() {
        Phone p = TestHost.phone;
        // A forced update (second argument 1) with its own message.
        TestHost.backend.setVersion("1.6.0", 1, "1.6.0：新增闪电图");
        assertTrue(offersUpdate());
        // A forced update hides tv_btn1, so there is no way to skip it.
        assertEquals(View.GONE, dialogView(R.id.tv_btn1).getVisibility());
        // Back does not dismiss a forced update's dialog.
        p.back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        p.tap("tv_btn2");
        assertEquals(TestHost.backend.url() + "download/app.apk", download(1));
        // Two seconds after the download starts, the splash is still on top and the dialog shows
        // the progress bar in place of the message.
        p.waitFor(2);
        assertTrue(p.top() instanceof SplashActivity);
        assertEquals(View.VISIBLE, dialogView(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, dialogView(R.id.tv_msg).getVisibility());
        // Relaunching right away still offers the update, although less than 30 minutes have
        // passed since the last check.
        assertTrue("a forced update is checked again within 30 minutes", offersUpdate());
        assertEquals("1.6.0：新增闪电图", ((TextView) dialogView(R.id.tv_msg)).getText().toString());
    }
}
