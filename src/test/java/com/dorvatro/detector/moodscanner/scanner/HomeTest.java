/*
 * Each test writes its own database file, launches the home screen and idles the main looper so
 * that the stub ads and database results land. It then drives buttons, back and dialogs and reads
 * where the app went from the started-activity queue. Static state such as
 * SplashHomeActivity.adslist and the application's interstitial carries over between steps, so
 * several tests reset it by hand before a second round.
 */
package com.dorvatro.detector.moodscanner.scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatro.detector.moodscanner.scanner.common.AdsModel;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's jobs, from the launcher activity: start, grid, Start, exit and ad reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The app's own store link; the entry that carries it must be left out of the grid.
     */
    static final String OWN_LINK =
            "https://play.google.com/store/apps/details?id=com.dorvatro.detector.moodscanner.scanner";
    /**
     * Three entries under keys a, b and c; with b dropped as this app, the grid holds One then
     * Three.
     */
    static final String DB = "{\"data_mbcp\":{"
            + "\"a\":{\"name\":\"One\",\"imgurl\":\"file:///none.png\",\"playurl\":\"https://example.com/one\"},"
            + "\"b\":{\"name\":\"Self\",\"imgurl\":\"file:///none.png\",\"playurl\":\"" + OWN_LINK + "\"},"
            + "\"c\":{\"name\":\"Three\",\"imgurl\":\"file:///none.png\",\"playurl\":\"https://example.com/three\"}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SplashHomeActivity home;
    private MyApplication app;

    /**
     * A null json writes no file, so the property names a missing file and the database cannot be
     * read. The property is set before the activity starts so that the home screen reads this
     * file.
     */
    private void launch(String json) throws Exception {
        File db = new File(folder.getRoot(), "db.json");
        if (json != null) {
            Files.write(db.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, db.getPath());
        home = Robolectric.setupActivity(SplashHomeActivity.class);
        // Runs what the stub ads and the database posted to the main looper, such as the
        // interstitial's load callback.
        shadowOf(getMainLooper()).idle();
        app = MyApplication.getInstance();
    }

    private Intent nextStarted() {
        // Each call takes the oldest started intent off the queue and gives null once none is
        // left.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarts(Class<?> activity) {
        // Throws NullPointerException rather than an assertion failure when nothing was started.
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    private void noAdReady() {
        // A new interstitial whose loadAd was never called stays unloaded in the stub, so the app
        // takes its no-ad path.
        app.mInterstitialAdfb = new InterstitialAd(app, "unloaded");
    }

    @Test
    public void startLoadsInterstitialAndShowsBanner() throws Exception {
        launch(DB);
        assertTrue(app.isLoaded());
        FrameLayout banner = home.findViewById(R.id.fl_adplaceholder);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void gridShowsEntriesButThisApp() throws Exception {
        launch(DB);
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Index 1 is Three, so the remaining entries keep the key order a then c.
        assertEquals("Three", SplashHomeActivity.adslist.get(1).name);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutad).getVisibility());

        // A home screen destroyed before its data arrives, as on rotation, is sent none.
        SplashHomeActivity.adslist.clear();
        // Destroyed before the looper runs, so a callback that arrives afterwards must leave the
        // shared list untouched.
        Robolectric.buildActivity(SplashHomeActivity.class).create().start().resume().destroy();
        shadowOf(getMainLooper()).idle();
        assertTrue(SplashHomeActivity.adslist.isEmpty());
    }

    @Test
    public void unreadableDatabaseKeepsSpinner() throws Exception {
        launch(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loutad).getVisibility());
    }

    @Test
    public void gridTapOpensEntryLink() throws Exception {
        launch(DB);
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        // Gives the grid time to lay out; findViewHolderForAdapterPosition finds only holders that
        // are already laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/one", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startWithAdReadyOpensPolicyAfterAdAndReloads() throws Exception {
        launch(DB);
        home.findViewById(R.id.start).performClick();
        // With an ad ready the click only shows it; the policy screen starts when the stub's
        // posted dismissal runs in the next idle, and a new ad loads after that.
        assertNull(nextStarted());
        shadowOf(getMainLooper()).idle();
        assertStarts(PolicyActivity.class);
        assertTrue(app.isLoaded());
    }

    @Test
    public void startWithNoAdShowsHouseAdLeadingToPolicy() throws Exception {
        launch(DB);
        noAdReady();
        home.findViewById(R.id.start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The house ad may show either remaining entry, so the expected link follows the name on
        // screen.
        String name = ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString();
        dialog.findViewById(R.id.btn_download).performClick();
        assertEquals(name.equals("One") ? "https://example.com/one" : "https://example.com/three",
                nextStarted().getDataString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertStarts(PolicyActivity.class);

        // With no entries there is no house ad to show, so Start goes straight to the policy.
        SplashHomeActivity.adslist.clear();
        home.findViewById(R.id.start).performClick();
        assertStarts(PolicyActivity.class);
    }

    @Test
    public void backOpensExitDialogWithNativeAd() throws Exception {
        launch(DB);
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Advertiser is the native ad stub's fixed advertiser name, which proves that the loaded
        // ad reached the dialog.
        assertEquals("Advertiser", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        dialog.findViewById(R.id.btn_ratenow).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateFallsBackToWebStoreWithoutMarketApp() throws Exception {
        launch(DB);
        String web = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the web link has a resolver, so the market link fails
        // and the code must fall back.
        shadowOf(app).checkActivities(true);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratenow).performClick();
        assertEquals(web, nextStarted().getDataString());
    }

    @Test
    public void exitYesEndsAtExitActivity() throws Exception {
        launch(DB);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        shadowOf(getMainLooper()).idle();
        Intent exit = nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // finishAffinity in onCreate leaves the started exit screen finishing at once.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());

        // Second round without an ad: yes shows the house ad, and cancelling it still reaches the
        // exit screen.
        noAdReady();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertStarts(ExitActivity.class);
    }

    @Test
    public void resumeReloadsShownInterstitial() throws Exception {
        launch(DB);
        InterstitialAd shown = app.mInterstitialAdfb;
        // Expected to be true here; the new home screen's resume must then swap in another
        // interstitial object, which the following idle loads.
        assertTrue(app.requestNewInterstitialfb());
        Robolectric.buildActivity(SplashHomeActivity.class).setup();
        assertNotSame(shown, app.mInterstitialAdfb);
        shadowOf(getMainLooper()).idle();
        assertTrue(app.isLoaded());
    }

    @Test
    public void reverseTurnsListInPlace() throws Exception {
        launch(DB);
        List<AdsModel> list = new ArrayList<>();
        for (String name : Arrays.asList("a", "b", "c")) {
            AdsModel model = new AdsModel();
            model.name = name;
            list.add(model);
        }
        List<AdsModel> expected = new ArrayList<>(list);
        Collections.reverse(expected);
        // reverse must return the very list it was given, turned in place.
        assertSame(list, home.reverse(list));
        assertEquals(expected, list);
    }
}
