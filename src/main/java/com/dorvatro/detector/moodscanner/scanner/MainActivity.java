/*
 * Runs a camera-preview screen that, when Start is pressed, plays a scanning animation for seven
 * seconds and then shows one picture result chosen at random, announced by a toast. The
 * SurfaceHolder callbacks own the camera: surfaceCreated opens it, surfaceChanged (re)starts the
 * preview, and surfaceDestroyed stops and releases it. After the delay, fb asks the shared
 * MyApplication instance to show its interstitial. The result is revealed when that interstitial
 * is dismissed; if none is shown or it errors, AdsDialog1 shows an in-house ad dialog built from
 * SplashHomeActivity.adslist, or reveals the result directly. The back key also tries the
 * interstitial before finishing.
 */
package com.dorvatro.detector.moodscanner.scanner;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Random;

/**
 * Registers itself as the SurfaceHolder callback in onCreate, so camera setup follows the preview
 * surface's lifecycle rather than the activity's.
 */
public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Result panel; it is shown exactly when scanlout is hidden, and the reverse.
     */
    LinearLayout loutresult;
    LinearLayout scanlout;
    ImageView imgresult, imageView;
    Button start;
    SurfaceHolder surfaceHolder;

    /**
     * Null whenever no camera is held: before surfaceCreated, after surfaceDestroyed, or when
     * opening failed.
     */
    Camera camera;
    Animation animation;
    /**
     * Scanning bar; visible only while the scan animation runs.
     */
    View bar;
    private AdView adView;
    /**
     * Index j holds the toast text that getImage pairs with drawable img(j+1).
     */
    String[] msg = {"Filling Angry", "Playing Casino", "Thinking Donkey", "Thinking About Girl Friend", "Go to Gym", "Drink Juice With Juicy Girlfriend", "Kiss You", "Long Drive With GF", "Go to Massage", "Swimming With GF", "Watching Hot Movie"};


    /**
     * adView is assigned only in onCreate, so the check covers a destroy that happens before that
     * assignment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Starts a new interstitial load whenever the shared one is not ready, so a later fb or back
     * press is more likely to find one loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }

    }

    SurfaceView surfaceView;


    /**
     * requestWindowFeature must come before setContentView, so the title bar is removed first. The
     * banner is then created and loaded into the placeholder frame. The camera is not opened here;
     * it waits for surfaceCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();
        surfaceView = (SurfaceView)findViewById(R.id.camerapreview);
        surfaceHolder=surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        loutresult = (LinearLayout) findViewById(R.id.loutresult);
        scanlout = (LinearLayout) findViewById(R.id.scanlout);
        imgresult = (ImageView) findViewById(R.id.imgresult);
        imageView = (ImageView) findViewById(R.id.imageView);
        LinearLayout image = (LinearLayout) findViewById(R.id.image);
        bar = findViewById(R.id.bar);
        animation = AnimationUtils.loadAnimation(this, R.anim.progress);

        // Hides the bar once the scan animation ends, so it does not stay on screen over the
        // panel.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bar.setVisibility(View.GONE);
            }
        });

        start = (Button) findViewById(R.id.start);


        // Restarts the preview, because showing a result stops it. With no camera, startPreview on
        // null throws, and the catch lets the scan still run without a preview.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setdata();
            }
        });




    }

    /**
     * Switches to the scanning state and schedules fb. The result is not chosen here but later, in
     * fb's or AdsDialog1's callbacks.
     */
    public void setdata() {
        bar.setVisibility(View.VISIBLE);
        bar.startAnimation(animation);
        scanlout.setVisibility(View.VISIBLE);
        loutresult.setVisibility(View.GONE);
        imgresult.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's Looper. This is the UI thread when called
        // from the click, so fb runs there after 7000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                fb();

            }
        }, 7000);
    }

    /**
     * Maps j to a result drawable and shows the matching msg entry as a toast. For example, j = 4
     * gives img5 with msg[4]. Any j outside 0 to 10 falls back to img1 with msg[0]. Callers pass
     * rand.nextInt(10), so j is 0 to 9.
     */
    public int getImage(int j) {
        int i = R.drawable.img1;
        if (j == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[0], Toast.LENGTH_LONG);
            // Places the toast at the top centre, 12 pixels down, so it does not cover the result
            // image.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
        } else if (j == 1) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[1], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img2;
        } else if (j == 2) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[2], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img3;
        } else if (j == 3) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[3], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img4;
        } else if (j == 4) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[4], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img5;
        } else if (j == 5) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[5], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img6;
        } else if (j == 6) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[6], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img7;
        } else if (j == 7) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[7], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img8;
        } else if (j == 8) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[8], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img9;
        } else if (j == 9) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[9], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img10;
        } else if (j == 10) {
            Toast toast = Toast.makeText(getApplicationContext(), msg[10], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
            i = R.drawable.img11;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), msg[0], Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12);
            toast.show();
        }
        return i;
    }



    /**
     * True only while a preview started by surfaceChanged runs; it tells surfaceChanged to stop
     * that preview before configuring again.
     */
    boolean previewing=false;
    /**
     * Called after surfaceCreated and again on each size or format change. Stopping first lets
     * orientation and display be set on a stopped camera before restarting.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if(previewing){
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewing=false;
        }

        if(camera!=null){
            try {

                // In portrait the preview is rotated 90 degrees; landscape keeps the camera's
                // default rotation.
                if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                {
                    camera.setDisplayOrientation(90);
                }
                // Binds the preview to the same holder registered in onCreate. An IOException here
                // leaves previewing false.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewing=true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Camera.open() opens the first back-facing camera and returns null when the device has none.
     * It throws when the camera is in use or not permitted, and camera then stays null too. The
     * null check in surfaceChanged then skips the preview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera=Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the camera, if one is held, so other apps can open it. Setting it to null lets
     * later callbacks see that no camera is held.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(camera!=null){
            camera.stopPreview();
            camera.release();
            camera=null;
        }
        // Reset even when no camera was held, so the next surfaceChanged does not stop a preview
        // never started on a newly opened camera.
        previewing=false;

    }

    /**
     * requestNewInterstitialfb shows the shared interstitial and returns true only when it was
     * already loaded. The listener then set on that ad reveals the result on dismissal and falls
     * back to AdsDialog1 on error. A false return goes straight to AdsDialog1.
     */
    private void fb() {
        if (MyApplication.getInstance().requestNewInterstitialfb()) {

            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Fetches a replacement before the result is revealed; loadInterstialAdFb does
                    // nothing if the ad still reports loaded.
                    loadInterstialAdFb();
                    scanlout.setVisibility(View.GONE);
                    start.setText("Start");
                    loutresult.setVisibility(View.VISIBLE);
                    imgresult.setVisibility(View.VISIBLE);
                    // nextInt(10) yields 0 to 9, so getImage picks among img1 to img10.
                    final Random rand = new Random();
                    imgresult.setImageResource(getImage(rand.nextInt(10)));
                    try {
                        // Stopped once the result shows; the Start button restarts it. The catch
                        // absorbs a null camera.
                        camera.stopPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    AdsDialog1();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });


        } else {
            AdsDialog1();
        }
    }

    /**
     * Only acts when the current ad is not loaded. It detaches that ad's listener, drops it, lets
     * LoadAdsFb build and start loading a fresh one, then replaces the new ad's logging listener
     * with one that calls this method again. Each dismissal or error therefore leads to another
     * fresh ad and load request.
     */
    private void loadInterstialAdFb() {
        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();

            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    loadInterstialAdFb();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }

    /**
     * Kept as a field so the cancel button's listener can dismiss the dialog it belongs to.
     */
    Dialog dialog1;

    /**
     * With a non-empty adslist, it shows a full-screen dialog for one random entry; otherwise, or
     * if anything throws while building it, it reveals a random result at once. In the dialog path
     * the result appears only when the cancel button is pressed.
     */
    private void AdsDialog1() {
        try {
            if (SplashHomeActivity.adslist.size() > 0) {

                // random index into the ad list
                int end = SplashHomeActivity.adslist.size(), low = 0;
                // With low fixed at 0 this is nextInt(size). A list of 3 gives index 0, 1 or 2.
                int rand_int1 = new Random().nextInt(end - low) + low;


                dialog1 = new Dialog(MainActivity.this, android.R.style.Theme_Light);

                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.activity_full_screen_ads);
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Non-cancelable, so the back key cannot close the dialog; the cancel button is
                // the only way out, and it also reveals the result.
                dialog1.setCancelable(false);


                final ImageView iv_ad_image = (ImageView) dialog1.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = (RelativeLayout) dialog1.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = (ImageView) dialog1.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = (ProgressBar) dialog1.findViewById(R.id.progressBar);
                final TextView tv_app_name = (TextView) dialog1.findViewById(R.id.tv_app_name);
                final LinearLayout sfl_main = (LinearLayout) dialog1.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = (RelativeLayout) dialog1.findViewById(R.id.rll_ad_image);
                final Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_cancel);
                Button btn_download = (Button) dialog1.findViewById(R.id.btn_download);




                RelativeLayout relative = (RelativeLayout) dialog1.findViewById(R.id.relative);

                // Stays hidden until Picasso's onSuccess shows it and hides the progress bar. On a
                // load error it stays hidden and the spinner keeps showing.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.adslist.get(rand_int1).name);

                // Removes itself after the first layout pass. It uses the API 16 method name where
                // available and the older, deprecated name below that.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });

                // Loads the chosen entry's imgurl asynchronously into the ad image. The callback
                // runs later on the UI thread, after this method has returned.
                Picasso
                        .with(MainActivity.this)
                        .load(SplashHomeActivity.adslist.get(rand_int1).imgurl)
                        .into(iv_ad_image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Opens the chosen entry's playurl with a view intent. The image and the
                        // download button do the same thing.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.adslist.get(rand_int1).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                final Animation zoom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoomout);
                final Animation btanim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake);
                // The shake animation restarts itself on each end, so the download button keeps
                // shaking while the dialog is open.
                btn_download.setAnimation(btanim);
                btanim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        btn_download.startAnimation(btanim);

                    }
                });

                // zoom and zoomout each start the other when they finish, so once either runs on
                // the ad image they alternate.
                zoom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        iv_ad_image.startAnimation(zoomout);

                    }
                });
                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        iv_ad_image.startAnimation(zoom);

                    }
                });

                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SplashHomeActivity.adslist.get(rand_int1).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                // Dismisses the dialog and then reveals the result with the same steps as an
                // interstitial dismissal: result panel shown, a random image from 0 to 9, preview
                // stopped.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog1.dismiss();
                        scanlout.setVisibility(View.GONE);
                        start.setText("Start");
                        loutresult.setVisibility(View.VISIBLE);
                        imgresult.setVisibility(View.VISIBLE);
                        final Random rand = new Random();
                        imgresult.setImageResource(getImage(rand.nextInt(10)));
                        try {
                            camera.stopPreview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog1.show();
            } else {
                // No in-house ads to show, so the result is revealed at once.
                scanlout.setVisibility(View.GONE);
                start.setText("Start");
                loutresult.setVisibility(View.VISIBLE);
                imgresult.setVisibility(View.VISIBLE);
                final Random rand = new Random();
                imgresult.setImageResource(getImage(rand.nextInt(10)));
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Any exception while building the dialog, such as a null or changed adslist, still
            // ends the scan with a result.
            scanlout.setVisibility(View.GONE);
            start.setText("Start");
            loutresult.setVisibility(View.VISIBLE);
            imgresult.setVisibility(View.VISIBLE);
            final Random rand = new Random();
            imgresult.setImageResource(getImage(rand.nextInt(10)));
            try {
                camera.stopPreview();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the default back handling. If an interstitial was loaded and shown, the activity
     * finishes after it is dismissed or errors; otherwise it finishes immediately.
     */
    @Override
    public void onBackPressed() {
        if (MyApplication.getInstance().requestNewInterstitialfb()) {

            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                    finish();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });


        } else {
            finish();
        }
    }
}
