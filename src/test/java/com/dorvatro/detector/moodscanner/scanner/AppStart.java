/*
 * Sets the database file unless one was given, builds and fully starts the launcher activity, and
 * runs the main looper for a simulated second. It then walks the visible view tree and lists the
 * promoted apps that the home screen collected.
 */
package com.dorvatro.detector.moodscanner.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.detector.moodscanner.scanner.common.AdsModel;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: Robolectric plays the Android host. It launches the app the way
 * Android does, through the manifest's launcher activity, lets the main looper run a moment and
 * prints what the screen shows. It asserts nothing, and its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A -D setting on the command line wins; the sample database under stubs loads only when
        // there is none.
        if (System.getProperty(FirebaseDatabase.FILE_PROPERTY) == null) {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-db.json");
        }
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher activity, which would fail on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Twenty rounds of 50 ms give one second of looper time; the short real sleep lets work on
        // other threads post its results back between rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), activity, "  ");
        System.out.println("Promoted apps:");
        for (AdsModel model : SplashHomeActivity.adslist) {
            System.out.println("  " + model.name + "  " + model.playurl);
        }
    }

    private static void print(View view, Activity activity, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "-"
                : activity.getResources().getResourceEntryName(view.getId());
        // Buttons are TextViews too, so they print their label; a TextView with id title and text
        // Hi prints as title TextView "Hi".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            text = " (picture)";
        }
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity, indent + "  ");
            }
        }
    }
}
