/*
 * Builds the home screen shown after the splash: a full-screen layout with a banner ad, a
 * three-column grid of promoted apps read from the Firebase Realtime Database node "data_mbcp",
 * and a start image. Tapping start runs fb(), and pressing back opens an exit dialog whose yes
 * button runs fb1(). Each of these two paths either lets the shared interstitial held by
 * MyApplication decide what happens next, or shows a full-screen in-house ad picked at random from
 * the static adslist. Closing that ad leads to PolicyActivity on the start path and to
 * ExitActivity on the back path. The database listener fills the shared lists, and onDestroy
 * detaches it.
 */
package com.dorvatro.detector.moodscanner.scanner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvatro.detector.moodscanner.scanner.common.AdsModel;
import com.dorvatro.detector.moodscanner.scanner.common.SplashAdImageAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity with two flows. The start path is fb then AdsDialog1 then PolicyActivity; the back path
 * is ExitDialog then nextScreen_, fb1, AdsDialog and ExitActivity. The two flows differ only in
 * their destination.
 */
public class SplashHomeActivity extends AppCompatActivity {

    /**
     * Shared by ExitDialog, AdsDialog and AdsDialog1, and each of them overwrites it. Button
     * handlers read the field when they are clicked, so they act on whichever dialog was created
     * most recently.
     */
    Dialog dialog1;
    /**
     * Latest native ad request for the exit dialog. Each call to loadNativeAd replaces it, and
     * onAdLoaded compares against it so that a callback from an older request is ignored.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adVienative;
    ImageView start;
    private AdView adView;
    /**
     * Kept so onDestroy can pass the same instance to removeEventListener; a different listener
     * object would not be detached.
     */
    private ValueEventListener dataListener;

    /**
     * Promoted apps shown in the grid and used by the full-screen ads, excluding this app's own
     * store entry. It is static and public, so every instance of the activity and any other code
     * share one list, and each database change rebuilds it.
     */
    public static List<AdsModel> adslist = new ArrayList<>();
    /**
     * Raw copy of every child under "data_mbcp" before filtering, in the order the snapshot
     * returns them.
     */
    public static List<AdsModel> adslistold = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set on the window before the content view is attached, so the
        // layout is sized without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        // Starts the database read first, so the list can load while the banner request and view
        // setup run. Its callback fills the grid later on the main thread.
        LoadData();

        // The banner is created in code with a fixed 50dp height and placed into the
        // fl_adplaceholder frame; onDestroy releases it.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
        adView.loadAd();

        start = (ImageView) findViewById(R.id.start);
        // The start button only runs fb(). Whether an interstitial, an in-house ad or the next
        // screen follows is decided there.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb();

            }
        });

    }

    /**
     * Builds and shows the exit confirmation with a native ad slot. "Rate now" opens the store,
     * yes continues to the exit flow via nextScreen_, and no just closes the dialog.
     */
    private void ExitDialog() {

        dialog1 = new Dialog(SplashHomeActivity.this);
        dialog1.setContentView(R.layout.back_dialoghome);
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog cannot be cancelled, so back or an outside tap does not close it; only the
        // yes and no buttons dismiss it.
        dialog1.setCancelable(false);
        Button btn_ratenow = (Button) dialog1.findViewById(R.id.btn_ratenow);
        final Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_no);
        final Button btn_ok = (Button) dialog1.findViewById(R.id.btn_yes);
        // The native ad is requested before the dialog shows. inflateAd fills the dialog's
        // container later, and only if the load succeeds; on error the container stays empty.
        loadNativeAd(dialog1);

        dialog1.show();


        // Opening the store leaves the dialog showing, so the user sees it again on return.
        btn_ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                funrateappp();
            }
        });
        // Dismisses the dialog first so it is not left above the interstitial or the full-screen
        // ad that nextScreen_ may bring up.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog1.isShowing() && dialog1 != null) {
                    dialog1.dismiss();
                }
                nextScreen_();


            }
        });

        // Only closes the dialog; the user stays on this screen.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog1.isShowing() && dialog1 != null) {
                    dialog1.dismiss();
                }


            }
        });
    }

    /**
     * Opens this package's store page using the store app's own URI scheme. If no installed
     * activity handles that scheme, startActivity throws ActivityNotFoundException and the web
     * page for the same package id is opened instead.
     */
    private void funrateappp() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // If nothing can handle this web intent either, the exception is not caught here.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Reverses the list in place and returns the same list object. Each level takes the head off,
     * reverses the rest, and appends the head at the end. For [A,B,C]: A is removed, [B,C] becomes
     * [C,B] (B is removed, [C] returns unchanged, B is appended), then A is appended to give
     * [C,B,A]. The recursion is one level deep per element, and lists of size 0 or 1 come back
     * untouched.
     */
    public List<AdsModel> reverse(List<AdsModel> list) {
        if (list.size() > 1) { // If list has more than one element.
            // Remove first element and store it.
            AdsModel value = list.remove(0);
            reverse(list); // Recursively call reverse
            // with list that does not contain first element.
            list.add(value); // Add back first element when recursion
            // returns back to this level.
        }
        return list;
    }

    /**
     * Entry point of the exit path from the dialog's yes button; it delegates to fb1().
     */
    private void nextScreen_() {
        fb1();


    }

    /**
     * Registers a persistent value listener on "data_mbcp". It fires once with the current data
     * and again on every change, each time rebuilding adslistold and adslist and replacing the
     * grid's adapter.
     */
    private void LoadData() {

        // The assignment inside the call stores the listener in dataListener while registering it.
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(dataListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are cleared first so that a repeated onDataChange replaces the
                // entries instead of appending duplicates.
                adslistold.clear();
                adslist.clear();
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto AdsModel by field name.
                    AdsModel adsModel = singleSnapshot.getValue(AdsModel.class);
                    adslistold.add(adsModel);
                }

                // Skip the entry that points to this app itself
                for (int m = 0; m < adslistold.size(); m++) {
                    // An entry is dropped only when its playurl matches this package's web store
                    // URL character for character. Any other form of link to this app stays in the
                    // list, and an entry with a null playurl throws here.
                    if (!adslistold.get(m).playurl.equals("https://play.google.com/store/apps/details?id=" + getPackageName())) {
                        adslist.add(adslistold.get(m));

                    }
                }

                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_ads_app);
                // GridLayoutManager is a subclass of LinearLayoutManager, so it fits this
                // variable. Three spans means six entries form two rows.
                LinearLayoutManager llm = new GridLayoutManager(SplashHomeActivity.this, 3);

                recyclerView.setLayoutManager(llm);
                // A new adapter is built on every data change and holds the shared adslist itself,
                // so later edits to the list show up in it.
                SplashAdImageAdapter madptr = new SplashAdImageAdapter(getApplicationContext(),
                        adslist);

                recyclerView.setAdapter(madptr);


                LinearLayout loutad = (LinearLayout) findViewById(R.id.loutad);
                ProgressBar progressbar = (ProgressBar) findViewById(R.id.progressBar);
                // The spinner is swapped for the ad section only on success. If the read is
                // cancelled the spinner stays and loutad stays hidden.
                progressbar.setVisibility(View.GONE);
                loutad.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Only logs the error; the lists keep whatever they held before, which may be
                // nothing.
                Log.e("MMM", "Failed to read value.", error.toException());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the application object to load its interstitial again whenever this screen returns
        // and isLoaded reports that nothing is ready.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAdsFb();
        }
    }

    /**
     * Full-screen in-house ad for the exit path. One random entry from adslist provides the name,
     * the image and the store link. Cancel leads to ExitActivity. An empty list, or any exception
     * while the dialog is built, skips the ad and opens ExitActivity directly.
     */
    private void AdsDialog() {

        try {
            if (adslist.size() > 0) {
                int min = 0;
                int max = adslist.size();
                Random r = new Random();
                // With min at 0 this is nextInt(size), an index from 0 to size-1; for five entries
                // it is 0 to 4. The index is captured by the click handlers, so the image and the
                // download button open the same entry whose name is shown.
                int random = r.nextInt(max - min) + min;


                // Theme_Light with no title gives a full-window dialog, and the transparent
                // background lets the layout's own design show through.
                dialog1 = new Dialog(SplashHomeActivity.this, android.R.style.Theme_Light);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.activity_full_screen_ads);
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog1.setCancelable(false);

                final ImageView mPopImageView = (ImageView) dialog1.findViewById(R.id.iv_ad_image);


                final RelativeLayout fl_ad_image = (RelativeLayout) dialog1.findViewById(R.id.fl_ad_image);
                ImageView iv_corner_ad = (ImageView) dialog1.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressbar = (ProgressBar) dialog1.findViewById(R.id.progressBar);
                final TextView tv_app_name = (TextView) dialog1.findViewById(R.id.tv_app_name);
                final LinearLayout sfl_main = (LinearLayout) dialog1.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = (RelativeLayout) dialog1.findViewById(R.id.rll_ad_image);
                Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_cancel);
                Button btn_download = (Button) dialog1.findViewById(R.id.btn_download);
                RelativeLayout relative = (RelativeLayout) dialog1.findViewById(R.id.relative);
                // The image frame stays hidden until Picasso reports success, so a half-loaded or
                // failed image is never shown.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(adslist.get(random).name);


                // The listener removes itself on the first layout pass and does nothing else.
                ViewTreeObserver vto = rll_ad_image.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // have the earlier removeGlobalOnLayoutListener name.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }


                    }
                });
                // Loads the entry's imgurl asynchronously. The callback runs on the main thread,
                // so it can change view visibility directly.
                Picasso.with(this).
                        load(adslist.get(random).imgurl).
                        into(mPopImageView, new Callback() {

                            @Override
                            public void onSuccess() {
                                // Requests a garbage collection after the bitmap is set, then
                                // reveals the image frame, hides the spinner and shows the app
                                // name.
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }

                            // On failure nothing changes: the spinner keeps turning and the image
                            // frame stays invisible, while both buttons still work.
                            @Override
                            public void onError() {
                            }
                        });

                // NEW_TASK is set on the intent that opens the selected entry's playurl, for
                // example its store page.
                mPopImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);


                // setAnimation schedules shake to run when the button is next drawn. The end
                // listener below then restarts it.
                btn_download.setAnimation(shake);

                // Restart the shake each time it ends so it loops
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_download.startAnimation(shake);
                    }
                });


                // zoomin and zoomout each start the other when they end, so once either one runs
                // on the image the two keep alternating.
                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        mPopImageView.startAnimation(zoomout);

                    }
                });
                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mPopImageView.startAnimation(zoomin);
                    }
                });

                // Opens the same link as tapping the image.
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                // Dismisses the ad and moves on to ExitActivity; this activity stays on the back
                // stack.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog1.dismiss();
                        startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));


                    }
                });


                dialog1.show();

            } else {
                // With no promoted apps loaded, for example before the database answers, the exit
                // flow goes straight on to ExitActivity.
                startActivity(new Intent(this, ExitActivity.class));

            }
        } catch (Exception e) {
            // Any failure while building the dialog, such as a missing view id, falls back to the
            // same destination, so the user is never stuck.
            startActivity(new Intent(this, ExitActivity.class));

        }


    }

    /**
     * Same full-screen in-house ad as AdsDialog, used on the start path. Cancel, an empty list and
     * any exception all lead to PolicyActivity instead of ExitActivity.
     */
    private void AdsDialog1() {

        try {
            if (adslist.size() > 0) {
                int min = 0;
                int max = adslist.size();
                Random r = new Random();
                int random = r.nextInt(max - min) + min;


                dialog1 = new Dialog(SplashHomeActivity.this, android.R.style.Theme_Light);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.activity_full_screen_ads);
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog1.setCancelable(false);

                final ImageView mPopImageView = (ImageView) dialog1.findViewById(R.id.iv_ad_image);


                final RelativeLayout fl_ad_image = (RelativeLayout) dialog1.findViewById(R.id.fl_ad_image);
                ImageView iv_corner_ad = (ImageView) dialog1.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressbar = (ProgressBar) dialog1.findViewById(R.id.progressBar);
                final TextView tv_app_name = (TextView) dialog1.findViewById(R.id.tv_app_name);
                final LinearLayout sfl_main = (LinearLayout) dialog1.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = (RelativeLayout) dialog1.findViewById(R.id.rll_ad_image);
                Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_cancel);
                Button btn_download = (Button) dialog1.findViewById(R.id.btn_download);
                RelativeLayout relative = (RelativeLayout) dialog1.findViewById(R.id.relative);
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(adslist.get(random).name);


                ViewTreeObserver vto = rll_ad_image.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }


                    }
                });
                Picasso.with(this).
                        load(adslist.get(random).imgurl).
                        into(mPopImageView, new Callback() {

                            @Override
                            public void onSuccess() {
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                            }
                        });

                mPopImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);


                btn_download.setAnimation(shake);

                // Restart the shake each time it ends so it loops
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_download.startAnimation(shake);
                    }
                });


                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        mPopImageView.startAnimation(zoomout);

                    }
                });
                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mPopImageView.startAnimation(zoomin);
                    }
                });

                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog1.dismiss();
                        // Start path destination after the in-house ad is closed.
                        startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));


                    }
                });


                dialog1.show();

            } else {
                // With nothing to promote, the start flow goes straight on to PolicyActivity.
                startActivity(new Intent(this, PolicyActivity.class));

            }
        } catch (Exception e) {
            startActivity(new Intent(this, PolicyActivity.class));

        }


    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity directly; it opens the exit dialog, and only its yes
        // path moves on.
        ExitDialog();


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The database listener is removed so it no longer holds this activity or fills the lists.
        FirebaseDatabase.getInstance().getReference("data_mbcp").removeEventListener(dataListener);
        // adView is set in onCreate, so the check only matters if onCreate stopped before that
        // line.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Start path. When MyApplication's requestNewInterstitialfb returns true, a listener is
     * attached to its shared interstitial: an error falls back to AdsDialog1, and dismissal
     * reloads and opens PolicyActivity. When it returns false, AdsDialog1 runs at once. The
     * listener replaces any listener set earlier, including one from fb1.
     */
    private void fb() {

        // No show call is made here. The listener only decides what follows once the interstitial
        // reports an error or is dismissed.
        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed interstitial falls back to the in-house ad, so the start path still
                    // reaches PolicyActivity.
                    AdsDialog1();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");


                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The reload is started before leaving, so the shared interstitial can be
                    // ready for the next request.
                    loadInterstialAdFb();
                    startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
                }
            });
        } else {
            // No interstitial available: show the in-house ad, which ends in PolicyActivity.
            AdsDialog1();

        }
    }

    /**
     * Exit path twin of fb(), built the same way. An error or a false result goes to AdsDialog,
     * and dismissal reloads and opens ExitActivity.
     */
    private void fb1() {

        if (MyApplication.getInstance().requestNewInterstitialfb()) {
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed interstitial falls back to the in-house exit ad.
                    AdsDialog();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");


                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadInterstialAdFb();
                    // Exit path destination after the interstitial is closed.
                    startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                }
            });
        } else {
            AdsDialog();

        }
    }


    /**
     * Replaces the shared interstitial only when the current one reports no loaded ad; a loaded ad
     * is left in place. The new listener reruns this method on error and on dismissal, so a failed
     * load is retried right away, again and again, until one succeeds.
     */
    private void loadInterstialAdFb() {
        if (!MyApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            // The old listener is detached before the reference is dropped, so callbacks from the
            // discarded ad no longer reach this activity.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MyApplication.getInstance().mInterstitialAdfb = null;
            MyApplication.getInstance().LoadAdsFb();
            // This depends on LoadAdsFb having put an ad object back into mInterstitialAdfb, since
            // the field was set to null two lines above.
            MyApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load error triggers another replacement and load at once, with no delay or
                    // limit.
                    loadInterstialAdFb();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After the user closes the ad, the slot is refilled.
                    loadInterstialAdFb();
                }
            });
        }


    }

    /**
     * Requests a native ad and, when it arrives, renders it into the given dialog through
     * inflateAd. Errors are ignored, which leaves the dialog's ad container empty.
     */
    private void loadNativeAd(final Dialog dialog) {
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad other than the current nativeAd. Opening the exit
                // dialog twice replaces the field, so the first request's late result is not drawn
                // into the newer dialog.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(dialog, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.setAdListener(nativeAdListener);

        // Loading is asynchronous; this returns before any listener method runs.
        nativeAd.loadAd();
    }

    /**
     * Inflates fb_native_layout into the dialog's native_ad_container, fills it from the ad's
     * metadata and registers it for clicks. The container must exist in the dialog's layout,
     * otherwise addView fails on null.
     */
    private void inflateAd(Dialog dialog, NativeAd nativeAd) {

        // Clears any earlier view registration on this ad before binding it to the new views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adVienative = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, nativeAdLayout, false);
        // Inflated with attachToRoot false so the LinearLayout is returned and then added here
        // explicitly. Each call adds one more child to the container.
        nativeAdLayout.addView(adVienative);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adVienative.findViewById(R.id.ad_choices_container);
        // The ad options view is rebuilt into an emptied container at index 0, so it is never
        // duplicated and stays first.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adVienative.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adVienative.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adVienative.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adVienative.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adVienative.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adVienative.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adVienative.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps; the media and icon views
        // are passed separately for rendering.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adVienative,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }
}
