/*
 * Scanner tests start MainActivity, idle the looper so the stub interstitial loads, and drive the
 * preview by calling the surface callbacks that the activity registered, since Robolectric makes
 * no real surface. Scan timing is checked by moving the looper clock. The shown result is read
 * back from the picture's resource name and the latest toast.
 */
package com.dorvatro.detector.moodscanner.scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.dorvatro.detector.moodscanner.scanner.common.AdsModel;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

/**
 * The policy screen and the scanner: camera preview, scan with its ad break, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * View animations run as the views are drawn, as on a device: Robolectric's own runner keeps
     * the looper busy for ever once the house ad's self-restarting shake runs.
     */
    @Before
    public void realViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    private MainActivity scanner() {
        MainActivity scanner = Robolectric.setupActivity(MainActivity.class);
        // Lets the stub interstitial's posted load finish, so each test starts with an ad ready.
        shadowOf(getMainLooper()).idle();
        return scanner;
    }

    private void noAdReady() {
        // A fresh interstitial that was never loaded, which forces the no-ad paths.
        MyApplication.getInstance().mInterstitialAdfb = new InterstitialAd(MyApplication.getInstance(), "unloaded");
    }

    /** The result picture's index, after checking it is shown with its message. */
    private int shownResult(MainActivity scanner) {
        ImageView result = scanner.findViewById(R.id.imgresult);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, scanner.findViewById(R.id.scanlout).getVisibility());
        // Resource id that the shown drawable was built from.
        int picture = shadowOf(result.getDrawable()).getCreatedFromResId();
        // Picture names are img plus a number from 1: img3 gives 3 and index 2, and img10 gives
        // index 9.
        int index = Integer.parseInt(scanner.getResources().getResourceEntryName(picture).substring(3)) - 1;
        assertEquals(scanner.msg[index], ShadowToast.getTextOfLatestToast());
        return index;
    }

    @Test
    public void policyButtonOpensScanner() {
        PolicyActivity policy = Robolectric.setupActivity(PolicyActivity.class);
        policy.findViewById(R.id.btn_accept).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Creates and sizes the preview surface, or destroys it, as the window would. */
    private void surface(MainActivity scanner, boolean created) {
        SurfaceView preview = scanner.findViewById(R.id.camerapreview);
        SurfaceHolder holder = preview.getHolder();
        // The activity's SurfaceHolder callbacks, called by hand in the order a window would use.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
                // A created surface is always followed by a size change, as on a device.
                callback.surfaceChanged(holder, 0, 320, 470);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    @Test
    public void surfaceOpensRotatesAndReleasesCamera() {
        MainActivity scanner = scanner();
        surface(scanner, true);
        ShadowCamera camera = shadowOf(scanner.camera);
        assertTrue(camera.isPreviewing());
        assertEquals(90, camera.getDisplayOrientation());
        surface(scanner, false);
        assertTrue(camera.isReleased());
    }

    /** A camera that another app holds, so opening it fails. */
    @Implements(Camera.class)
    public static class ShadowCameraInUse extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Throwing RuntimeException mirrors Camera.open, which throws it when it cannot
            // connect.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowCameraInUse.class)
    public void cameraInUseLeavesPreviewOffWithoutCrash() {
        MainActivity scanner = scanner();
        surface(scanner, true);
        surface(scanner, false);
        // The failed open leaves the field null, and the destroy callback must cope with that.
        assertNull(scanner.camera);
    }

    @Test
    public void scanShowsResultAfterInterstitial() {
        MainActivity scanner = scanner();
        scanner.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.scanlout).getVisibility());
        // At 6.9 s the result is still hidden; 200 ms later, at 7.1 s, it shows, so the result
        // lands between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(View.GONE, scanner.findViewById(R.id.imgresult).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Below 10 means one of the pictures img1 to img10.
        assertTrue(shownResult(scanner) < 10);
    }

    @Test
    public void scanWithNoAdShowsHouseAdThenResult() {
        MainActivity scanner = scanner();
        SplashHomeActivity.adslist.clear();
        noAdReady();
        // With no entries and no ad, setdata goes straight to the result once the scan time has
        // passed.
        scanner.setdata();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7000));
        shownResult(scanner);

        AdsModel entry = new AdsModel();
        entry.name = "One";
        SplashHomeActivity.adslist.add(entry);
        scanner.setdata();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7000));
        // With an entry and still no ad, the house ad appears, and the result shows only after it
        // is cancelled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shownResult(scanner);
    }

    @Test
    public void getImageOutOfRangeGivesFirstPicture() {
        MainActivity scanner = scanner();
        // 11 is outside the pictures, so getImage falls back to img1 and the first message.
        assertEquals(R.drawable.img1, scanner.getImage(11));
        assertEquals(scanner.msg[0], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAtOnceWithoutAdAndAfterAdWithOne() {
        MainActivity scanner = scanner();
        scanner.onBackPressed();
        // With an ad ready, back shows the ad and finishes only when the stub's posted dismissal
        // runs.
        assertFalse(scanner.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(scanner.isFinishing());

        scanner = scanner();
        noAdReady();
        scanner.onBackPressed();
        // Without an ad, back finishes at once.
        assertTrue(scanner.isFinishing());
    }
}
