/*
 * Shows an image whose content URI string arrives in the "imageToShare_uri" intent extra, and
 * offers buttons that each send that same URI to a sharing target through an ACTION_SEND intent.
 * When the stored consent flag is true, the screen also loads banner, native and interstitial ads
 * through the Google Mobile Ads SDK. onCreate sets everything up: it loads ads, runs a ten-second
 * Lottie animation, shows a pending interstitial after one second, decodes the image into the
 * bitmap field and attaches the click listeners. A rate/feedback dialog follows the interstitial
 * path unless the "FirstTime" preferences already hold firstTimeKey, which the rate button writes.
 * onDestroy releases the ads and the bitmap and empties the cache directory.
 */
package com.dalladex.bikesapp;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.PopulateUnifiedNativeAdView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ShareImage extends AppCompatActivity {

    /**
     * Bound in onCreate. Each click listener builds its own intent from the URI extra, not from
     * the decoded bitmap.
     */
    public ImageButton whatsappButton, facebookButton, instagramButton, multipleButton;
    /**
     * Stored under "isFirstTime" when the user taps rate now. Every check compares it with
     * GetShareFreFerence(), so once it is saved the rate dialog no longer appears.
     */
    public final String firstTimeKey = "IsFirstTimeclicked";
    /**
     * Within this class it is read only by the null check in onCreate, which finishes the activity
     * when decoding fails, and by the recycle in onDestroy.
     */
    public Bitmap bitmap;

    /**
     * onDestroy calls destroy on it without a null check, so the layout must contain R.id.adView.
     */
    private AdView mAdView;

    /**
     * The native ad currently on screen. A replaced ad is destroyed before the new one is stored,
     * and the last one is destroyed in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Assigned in AdmobNativeAddLoad before loadAd is called. The load callback reads it to call
     * isLoading().
     */
    public AdLoader adLoader;
    /**
     * Read from resources in onCreate before AdmobNativeAddLoad uses it, so that call must come
     * after the lookup.
     */
    public String adUnitId;

    /**
     * Shows a cancelable alert whose single negative button only dismisses it. shareOnWhatsapp
     * uses it for its failure messages.
     */
    private static void showWarningDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setNegativeButton("close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true).create().show();
    }

    /**
     * Builds an AdLoader for adUnitId and sends one native ad request. On success it inflates
     * R.layout.ad_unified_layout, fills it through PopulateUnifiedNativeAdView and swaps it into
     * the R.id.fl_adplaceholder frame. MyApplicationClass.galleryimage is set true when an ad is
     * placed and false when loading fails.
     */
    public void AdmobNativeAddLoad(){
        AdLoader.Builder builder = new AdLoader.Builder(ShareImage.this, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnNativeAdLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // adLoader is assigned before loadAd runs, so it is non-null here. While more ads
                // are still pending, this callback keeps nothing.
                if (adLoader.isLoading()) {
                    // The AdLoader is still loading ads.
                    // Expect more adLoaded or onAdFailedToLoad callbacks.
                } else {

                    // The previous ad is destroyed before the field is overwritten, so at most one
                    // native ad is held at a time.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    // Inflated with a null parent because the frame attaches it itself, after
                    // removeAllViews clears any older ad view.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                    if (nativeAd!=null){
                        // Call the helper class to populate the ad view.
                        new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        MyApplicationClass.galleryimage = true;
                    }

                }

            }
        });
        // The field must be set before loadAd below, because the success callback above queries
        // it.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MyApplicationClass.galleryimage = false;
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deletes the app cache directory recursively, including the directory itself. Any exception
     * is swallowed, so the caller never learns whether deletion worked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. For dir/a/b.txt it
     * removes b.txt, then a, then dir. It returns false for null or for a path that is neither a
     * directory nor a file. It also stops at the first child that cannot be deleted, leaving that
     * child's later siblings and the parent in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Order matters here: requestWindowFeature runs before setContentView, views are looked up
     * after the content is set, and the intent must carry the "imageToShare_uri" extra because
     * Uri.parse is applied to it directly.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; the framework rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);
        whatsappButton = (ImageButton) findViewById(R.id.whatsapp);
        instagramButton = (ImageButton) findViewById(R.id.instagram);
        facebookButton = (ImageButton) findViewById(R.id.facebook);
        multipleButton = (ImageButton) findViewById(R.id.multiple);
        // Replaces the process-wide VM policy with one built with no detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mAdView = findViewById(R.id.adView);
        adUnitId = getResources().getString(R.string.native_ad_share_screen);
        final CardView cardView = findViewById(R.id.card_view);
        // Banner and native ads load only when the consent preferences exist and hold true under
        // "consent". When the preferences object is missing, the code just logs.
        SharedPreferences sharedPreferences_consent = AdmobConsent.sharedPreferences_consent;
        if (sharedPreferences_consent != null) {
            if (sharedPreferences_consent.getBoolean("consent", false)) {
                MyApplicationClass.galleryimage = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                AdmobNativeAddLoad();
            }
        } else {
            System.out.println("@@consenteeead");
        }

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.fullscreenAd_layout);
        final LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        // Drives the Lottie view's progress from 0 to 1 over 10,000 ms; for example, at 2,500 ms
        // the progress is 0.25.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        int mDuration = 10000; //in millis
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float mProgress = (Float) animation.getAnimatedValue();
                animationView.setProgress(mProgress);
            }
        });
        va.start();
        try{
            // A pending interstitial plus consent leads to a delayed show. No pending interstitial
            // hides the overlay and may show the dialog at once. Any exception hides the overlay
            // and falls back to the dialog. A pending interstitial without consent leaves the
            // overlay as the layout set it.
            if (FullScreenAds.interstitialAd_admob != null) {
                SharedPreferences sharedPreferences_consent1 = AdmobConsent.sharedPreferences_consent;
                if (sharedPreferences_consent1 != null) {
                    if (sharedPreferences_consent1.getBoolean("consent", false)) {
                        // The overlay covers the screen during the one-second delay and is hidden
                        // just before show is called.
                        layout.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                FullScreenAds.interstitialAd_admob.show(ShareImage.this);
                                MyApplicationClass.galleryimage = true;
                            }
                        }, 1000);

                        // Attached right after the delayed show is posted, so it is in place
                        // before show runs one second later.
                        FullScreenAds.interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() { // Called when fullscreen content is dismissed.
                                // After the ad closes, this hides the overlay, constructs a new
                                // FullScreenAds for this activity, sets galleryimage false, and
                                // offers the rate dialog.
                                super.onAdDismissedFullScreenContent();
                                layout.setVisibility(View.GONE);
                                new FullScreenAds(ShareImage.this);
                                MyApplicationClass.galleryimage = false;
                                // GetShareFreFerence returns null until rate now stores
                                // firstTimeKey, and equals(null) is false. So the dialog appears
                                // on every visit until the user taps rate now.
                                if (!firstTimeKey.equals(GetShareFreFerence())) {
                                    //The method is to be executed only once
                                    try {
                                        // Only OutOfMemoryError is caught here; any other
                                        // exception from building the dialog propagates out of the
                                        // callback.
                                        DialogBoxClass_Back_2();
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failure to show takes the same path as a dismissal, except
                                // that galleryimage is set true instead of false.
                                super.onAdFailedToShowFullScreenContent(adError); // Called when fullscreen content failed to show.
                                layout.setVisibility(View.GONE);
                                new FullScreenAds(ShareImage.this);
                                MyApplicationClass.galleryimage = true;
                                if (!firstTimeKey.equals(GetShareFreFerence())) {
                                    //The method is to be executed only once
                                    try {
                                        DialogBoxClass_Back_2();
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() { // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();
                                // The static field is cleared as soon as the ad is on screen. The
                                // dismiss and failure handlers above never read it, so clearing it
                                // here does not affect them.
                                FullScreenAds.interstitialAd_admob = null;
                                new FullScreenAds(ShareImage.this);
                            }
                        });
                    }
                } else {
                    System.out.println("@@consenteeead");
                }
            } else {
                // No interstitial is pending, so the overlay is hidden at once and the dialog can
                // show without any delay.
                layout.setVisibility(View.GONE);
                SharedPreferences sharedPreferences_consent1 = AdmobConsent.sharedPreferences_consent;
                if (sharedPreferences_consent1 != null) {
                    if (sharedPreferences_consent1.getBoolean("consent", false)) {
                        // A new FullScreenAds is constructed only with stored consent, the same
                        // condition used for the other ads.
                        new FullScreenAds(this);
                    }
                } else {
                    System.out.println("@@consenteeead");
                }
                if (!firstTimeKey.equals(GetShareFreFerence())) {
                    //The method is to be executed only once
                    try {
                        DialogBoxClass_Back_2();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            // Any exception in the block above still hides the overlay and offers the rate dialog,
            // so the screen is never left covered.
            layout.setVisibility(View.GONE);
            if (!firstTimeKey.equals(GetShareFreFerence())) {
                //The method is to be executed only once
                try {
                    DialogBoxClass_Back_2();
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
            }
        }

        Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
        SubsamplingScaleImageView imageView = findViewById(R.id.imageView);
        // The viewer loads the image straight from the URI, tiling large images. This is separate
        // from the bitmap decoded below.
        imageView.setImage(ImageSource.uri(uri));
        String path = getIntent().getStringExtra("imageToShare_uri");
        Uri photoUri = Uri.parse(path);
        System.out.println(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ path " + path + "   " + photoUri);
        // try-with-resources closes the stream. BitmapFactory returns null for undecodable data,
        // and an IOException is only logged, so both failures leave bitmap null.
        try (InputStream inputStream = getContentResolver().openInputStream(photoUri)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // finish only schedules the close, so onCreate carries on and still attaches the
            // listeners below.
            super.finish();
        }

        multipleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The multiple button opens the system chooser rather than a fixed target package.
                ShareImageMultiple();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Instagram(view);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAppLinkViaFacebook();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsApp();
            }
        });

    }

    /**
     * Sends ACTION_SEND to the package set below, with the store listing as text and the image as
     * the stream. If starting it throws, it falls back to opening a web sharer page for the
     * listing in an ACTION_VIEW intent. Nothing happens when MyApplication reports the app as in
     * the background.
     */
    private void shareAppLinkViaFacebook() {
        if (!MyApplication.isApplicationSentToBackground(this)) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.bikesapp");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by " + getResources().getString(R.string.app_name) + " app");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getIntent().getStringExtra("imageToShare_uri")));
                startActivity(shareIntent);
            } catch (Exception e) {
                // A package-targeted intent throws ActivityNotFoundException when that package is
                // not installed, and that exception lands here. The fallback still carries the
                // extras, though the page opened is chosen by its URL.
                StringBuilder sb = new StringBuilder();
                sb.append("https://www.facebook.com/sharer/sharer.php?u=");
                String str = "https://play.google.com/store/apps/details?id=com.example.bikesapp";
                sb.append(str);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
                intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, str);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Created by " + getResources().getString(R.string.app_name) + " app");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getIntent().getStringExtra("imageToShare_uri")));
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the rate/feedback dialog with a ten-second animation and three buttons. Close and
     * suggestions only cancel it, while rate now first stores firstTimeKey so later visits skip
     * it. The show is skipped when the activity is finishing, so no window is attached to a
     * closing activity.
     */
    public void DialogBoxClass_Back_2() {
        final Dialog dialog = new Dialog(this, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.dialogbox_share);
        Button suggestions = (Button) dialog.findViewById(R.id.suggestions);
        Button rateNow = (Button) dialog.findViewById(R.id.rate_now);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close_view);

        final LottieAnimationView animationView = (LottieAnimationView) dialog.findViewById(R.id.animation_view);
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        int mDuration = 10000; //in millis
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float mProgress = (Float) animation.getAnimatedValue();
                animationView.setProgress(mProgress);
            }
        });
        va.start();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mail intent targets one mail package and is then wrapped in a chooser. It
                // declares text/html and pre-fills the recipient, subject and body.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name) + " App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
                emailIntent.setType("text/html");
                emailIntent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
                dialog.cancel();
            }
        });

        rateNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stored before the store is launched, so the flag persists even if the launch
                // below throws something other than ActivityNotFoundException.
                ShredPreferenceFirstTime(firstTimeKey);
                final String appPackageName = "com.example.bikesapp";
                try {
                    // The market scheme opens the store app. When no app handles it,
                    // ActivityNotFoundException drops to the web listing instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.cancel();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns null until ShredPreferenceFirstTime has written "isFirstTime" to the "FirstTime"
     * file. Callers compare the result with firstTimeKey.
     */
    public String GetShareFreFerence() {
        SharedPreferences settings = getSharedPreferences("FirstTime", MODE_PRIVATE);
        return settings.getString("isFirstTime", null);
    }

    /**
     * getLaunchIntentForPackage returns null when the package is missing or has no launcher
     * activity, and that case shows a toast. Otherwise only the image stream is sent to that
     * package.
     */
    public void Instagram(View view) {
        System.out.println(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  Instagram ");
        Intent launchIntent = getPackageManager().
                getLaunchIntentForPackage("com.instagram.android");

        if (launchIntent != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            startActivity(share);
        } else {
            Toast.makeText(this, "Instagram not installed, Please try later", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the system chooser with the image stream and promotional text. EXTRA_TEXT is put
     * twice, and the second value replaces the first. setFlags clears any earlier flags before
     * setting the read grant, then addFlags adds the write grant.
     */
    public void ShareImageMultiple() {
        if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {
            System.out.println(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  share ");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " App");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by " + getResources().getString(R.string.app_name) + " App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Created using " + getResources().getString(R.string.app_name) + " App. Use following install link to download :- https://play.google.com/store/apps/details?id=com.example.bikesapp");
            sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name) + " App"));
        }
    }

    /**
     * Saves refer under "isFirstTime". apply queues an asynchronous write, and commit then writes
     * synchronously on the calling thread.
     */
    public void ShredPreferenceFirstTime(String refer) {
        SharedPreferences settings = getSharedPreferences("FirstTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("isFirstTime", refer);
        editor.apply();
        editor.commit();
    }

    /**
     * Builds the promotional text and hands it, with the image URI, to shareOnWhatsapp.
     */
    public void WhatsApp() {
        Uri myImageUri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
        String shareBody = "Created using " + getResources().getString(R.string.app_name) + " App. Use following install link to download :- https://play.google.com/store/apps/details?id=com.example.bikesapp";
        shareOnWhatsapp(shareBody, myImageUri);

    }

    public void shareOnWhatsapp(String text, Uri uri) {
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String whatsAppPackage = "com.whatsapp";
            waIntent.setPackage(whatsAppPackage);
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            if (null != uri) {
                waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                waIntent.setType("image/*");
            }

            try {
                startActivity(waIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
                showWarningDialog(this, "Whatsapp have not been installed.");
            }
        } catch (Exception ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share image using"));
            } catch (Exception e) {
                System.out.println("Exception in ResultActivity " + ex.toString() + ", then " + e.toString());
                showWarningDialog(this, "Unable to share the image.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        mAdView.destroy();
        if (bitmap != null) {
            // Recycling frees the pixel memory, and nulling the field keeps any later access from
            // touching the recycled bitmap.
            bitmap.recycle(); //Clearing Bitmap & Cache and garbage collection
            bitmap = null;
        }
        //Delete stored Cache
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Returning to this screen while the consent preferences are still unset constructs a new
        // AdmobConsent for this activity.
        SharedPreferences sharedPreferences_consent = AdmobConsent.sharedPreferences_consent;
        if (sharedPreferences_consent == null) {

            new AdmobConsent(ShareImage.this); // Consent for Ad
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
     * false when the service is unavailable, when the array is null, or when no network is
     * connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
