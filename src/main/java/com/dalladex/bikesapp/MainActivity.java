/*
 * Runs the app's fullscreen main screen: buttons that open the frame and image-choosing screens, a
 * native ad shown only with stored consent, storage permission requests below Android 13, and a
 * promo area filled from two remote feeds. When a network is connected, onCreate runs parseUrl,
 * which downloads an XML file into app-private storage and reads it into three parallel arrays for
 * the grid adapter. It then runs GETIMAGES, which fetches a JSON list whose entries fill up to
 * fifteen fixed button slots through updateAd and GetImageClass. The appIds list filled there is
 * what openStore reads to turn a tapped slot into a store id. The first back press shows an exit
 * panel and the second finishes; onDestroy releases the ad and empties the cache directory.
 */
package com.dalladex.bikesapp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalladex.bikesapp.util.ChooseImageActivity;
import com.dalladex.bikesapp.util.HttpHandler;
import com.dalladex.bikesapp.util.PopulateUnifiedNativeAdView;
import com.dalladex.bikesapp.util.ReSizeImage;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity {

    public GridView gridView;
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult has a case only for
     * the write-storage code.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private static final int IMAGE_GALLERY_REQUEST =21;
    /**
     * Pixel width of the display, read in onCreate; GetImageClass sizes each promo image to a
     * third of it.
     */
    public int screenWidth;
    public String[] appNames;
    /**
     * JSON promo feed; the server base comes from the system property bikesapp.feed.server, with a
     * built-in default when that property is unset.
     */
    public final String firstScreenAdUrl = System.getProperty("bikesapp.feed.server", "http://203.0.113.10") + "/FirstScreenAd.json";
    /**
     * Static, so its value is shared by every instance of this activity; it is true between the
     * first back press and the one that finishes.
     */
    public static boolean backPressedOnce;
    public RelativeLayout gifLayout;
    public Button exitButton,cancelButton;
    public TextView moreAppsText;
    public RelativeLayout exitLayout;
    /**
     * Parallel arrays allocated by ReadUrlTask to the number of application elements in the XML
     * and filled on the main thread; they stay null until a parse succeeds, and ImageAdapter reads
     * them by position.
     */
    public String [] apkIds = null;
    public String [] imageUrlArray = null;
    /**
     * Replaced as a whole on the main thread when a GETIMAGES run finishes; index i in each of the
     * three lists describes the same promo entry.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    public final ArrayList<String> appNameList = new ArrayList<>();
    public final ArrayList<String> appIds = new ArrayList<>();
    public Snackbar permissionSnackbar;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public ImageView logoView,backgroundButton,frontBackButton,framesButton,faceAddButton;
    /**
     * XML exit-ad feed, built from the same server property and default as the JSON feed.
     */
    public final String exitAdUrl=System.getProperty("bikesapp.feed.server", "http://203.0.113.10") + "/ads/exitad_new.xml";

    public ImageButton consentIcon ;

    public CardView adCardView;

    /**
     * Returns true when write access is already granted; otherwise, on API 23 and up, it starts a
     * permission request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public static boolean hasWriteStoragePermission(MainActivity activity) {
        return activity.checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
    }

    /**
     * Same pattern for read access, using the read request code.
     */
    public static boolean hasReadStoragePermission(MainActivity activity) {
        return activity.checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    public NativeAd nativeAd;
    public AdLoader adLoader;
    public String nativeAdUnitId ;


    /**
     * Builds a single native-ad loader for nativeAdUnitId and starts it; adLoader is assigned
     * before loadAd is called, so the callback can always query it.
     */
    public void AdmobNativeAddLoad() {
        AdLoader.Builder builder = new AdLoader.Builder(this,nativeAdUnitId )
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // An ad delivered while adLoader still reports loading is ignored;
                        // otherwise it replaces the current one.
                        if (adLoader.isLoading()) {
                        } else {
                            // The previous ad is destroyed before the field is overwritten, so at
                            // most one loaded ad is held.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = ad;
                            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                            LayoutInflater inflater = getLayoutInflater();
                            // Inflated with no parent; it is attached to the placeholder frame
                            // below.
                            NativeAdView adView = (NativeAdView) inflater
                                    .inflate(R.layout.ad_unified_layout, null);

                            if (nativeAd == null) {
                                System.out.println("Native ad null");
                                return;
                            } else {
                                adCardView.setVisibility(View.VISIBLE);
                            }

                            new PopulateUnifiedNativeAdView(ad, adView);

                            // Clearing the frame first keeps exactly one ad view in the
                            // placeholder when ads are replaced.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                            // Tells the delayed check in onCreate that an ad has arrived, so the
                            // ad card is not hidden.
                            MyApplicationClass.galleryimage = true;
                        }
                    }
                });
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        // Second press: clears the flag and lets the default handling finish the activity.
        if (backPressedOnce) {
            backPressedOnce = false;
            super.onBackPressed(); // finish activity
        } else {
            Toast.makeText(this, "Tap again to exit.", Toast.LENGTH_SHORT).show();
            // First press: shows the exit panel with its exit and cancel buttons besides the
            // toast.
            exitLayout.setVisibility(View.VISIBLE);
            backPressedOnce = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so these calls
        // keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Kept in a local so the consent icon's click handler can show the consent form later.
        AdmobConsent admobConsent = new AdmobConsent(MainActivity.this);

        nativeAdUnitId = getResources().getString(R.string.native_ad);

        adCardView = findViewById(R.id.card_view);
        consentIcon = findViewById(R.id.consent_icon);
        // Reset here so the 1500 ms check below hides the ad card unless an ad loads in time; for
        // example, an ad arriving at 1000 ms keeps the card, while one arriving at 2000 ms finds
        // it hidden and sets it visible again.
        MyApplicationClass.galleryimage = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MyApplicationClass.galleryimage) {
                    adCardView.setVisibility(View.GONE);
                }
            }
        }, 1500);

        consentIcon.setOnClickListener(v -> {
            admobConsent.showConsent();
        });

        // Storage permissions are requested only below API 33; both calls may start requests, and
        // their results come back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        hasWriteStoragePermission(MainActivity.this);
        hasReadStoragePermission(MainActivity.this);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        gifLayout = findViewById(R.id.gif);
        HorizontalScrollView horizontalScrollView = findViewById(R.id.hs_view);

        backgroundButton = findViewById(R.id.background_btn);
        frontBackButton  = findViewById(R.id.front_and_back_button);
        framesButton = findViewById(R.id.frames_button);
        faceAddButton = findViewById(R.id.face_add_buttonn);

        // The promo strip stays invisible until the first promo image arrives in
        // GetImageClass.onPostExecute.
        horizontalScrollView = findViewById(R.id.hs_view);
        horizontalScrollView.setVisibility(View.INVISIBLE);


        gridView=(GridView)findViewById(R.id.gridView1); //link the gridview from the xml layout

        logoView=(ImageView)findViewById(R.id.logo);
        moreAppsText=(TextView)findViewById(R.id.text_moreapps);

        exitLayout = findViewById(R.id.exit_layout);
        // Hidden until the first back press reveals it.
        exitLayout.setVisibility(View.INVISIBLE);
        exitButton=(Button)findViewById(R.id.exit);
        cancelButton =(Button)findViewById(R.id.cancel);



        exitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener(){


            public void onClick(View arg0) {
                // Cancel only hides the panel; backPressedOnce stays true, so the next back press
                // finishes the activity.
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

        // Everything network-dependent is skipped when no connected network is found; the promo
        // area then keeps its initial state.
        if(isConnectingToInternet()){



            // The native ad loads only when the static consent preferences exist and hold consent
            // as true; when they are null, nothing loads.
            if (AdmobConsent.sharedPreferences_consent != null){
                if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){

                    AdmobNativeAddLoad();

                }}else {

                System.out.println("@@consenteeead");;

            }

            // parseUrl queues the XML tasks before LoadIMages1 queues the JSON task, so on the
            // default serial executor the three run in that order.
            parseUrl();
            LoadIMages1();
            // Hidden once loading starts, while online.
            moreAppsText.setVisibility(View.INVISIBLE);


        }

        // Opens the privacy policy in a viewer app; when no app can handle the link, it falls back
        // to a store search page opened the same way.
        findViewById(R.id.privacy_policy).setOnClickListener(v -> {
            String privacyPolicyUrl="https://policy.example/privacypolicy";
            try {
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse(privacyPolicyUrl));
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {

                Intent mIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio"));
                startActivity(mIntent1);
            }
        });

        backgroundButton.setOnClickListener(v -> {
            // Each mode button opens the same selection screen and tells it which mode to use
            // through the value extra; only this one also passes ori as p.
            Intent back_background_activity = new Intent(MainActivity.this,SelectFrameActivity.class).putExtra("value", "background").putExtra("ori", "p");
            startActivity(back_background_activity);
        });

        frontBackButton.setOnClickListener(v -> {
            Intent front_back_intent = new Intent(MainActivity.this, SelectFrameActivity.class).putExtra("value", "foreGround");
            startActivity(front_back_intent);
        });

        framesButton.setOnClickListener(v -> {
            Intent frame_intent = new Intent(MainActivity.this,SelectFrameActivity.class).putExtra("value", "frame");
            startActivity(frame_intent);
        });

        faceAddButton.setOnClickListener(v -> {
            Intent face_add_intent = new Intent(MainActivity.this,ChooseImageActivity.class);
            startActivity(face_add_intent);
        });

    }

    @Override
    public final void onDestroy() {
        // Releases the loaded ad before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Empties the app cache directory, then asks the runtime to run finalizers and collect
        // garbage; both are only hints to the VM.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Any exception from the recursive delete is swallowed, so cleanup can never stop onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Deletes depth-first, since a directory can only be removed once its children are gone; the
     * first child that fails to delete stops the walk and returns false, leaving the remaining
     * entries in place. A null path, or one that is neither file nor directory, returns false.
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

    @Override
    public final void onRestart() {
        super.onRestart();

        // Runs only when the static consent preferences are still unset when the user returns to
        // the activity.
        if (AdmobConsent.sharedPreferences_consent == null){
            AdmobConsent admobConsent = new AdmobConsent(MainActivity.this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the write-storage request is handled; an empty result array, which Android delivers
        // when a request is interrupted, does nothing.
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        File root = Environment.getExternalStorageDirectory();
                        root.canWrite();
                        // On grant, any denial snackbar still on screen is dismissed.
                        if (permissionSnackbar!=null) {
                            permissionSnackbar.dismiss();
                        }
                    }else {
                        // On denial, shows a snackbar whose ENABLE action opens this app's system
                        // settings page so the user can grant access there.
                        permissionSnackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG);
                        permissionSnackbar.setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // The settings screen opens in its own task and is kept out of the
                                // back history and the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        }).setActionTextColor(Color.RED);
                        View sbView = permissionSnackbar.getView();
                        // Uses the Material snackbar's own text view id to recolor its message
                        // white against the dark bar.
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        permissionSnackbar.show();
                    }

                }
        }
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can be executed only once.
     */
    public void LoadIMages1(){
        GETIMAGES image = new GETIMAGES();
        image.execute();
    }

    private boolean checkPermissionReadExtStorage(int permissionRequestCode) {
        // Runtime permissions exist only from API 23; below that, the install-time grant applies
        // and true is returned.
        if(Build.VERSION.SDK_INT>=23) {
            int storagePermissionCheck = PermissionChecker.checkReadStoragePermission(this);
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        permissionRequestCode
                );
                return false;
            }
        }
        return true;
    }

    private boolean checkPermissionWriteExtStorage(int permissionRequestCode) {
        // Same flow as the read check, for write access.
        if(Build.VERSION.SDK_INT>=23) {
            int storagePermissionCheck = PermissionChecker.checkWriteStoragePermission(this);
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode
                );
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus while online, and the loading view still has height,
        // another promo fetch starts; once GetImageClass collapses that view to zero and layout
        // applies it, refocusing no longer refetches.
        if (hasFocus){
            if (isConnectingToInternet()){
                if(gifLayout.getHeight()>0){
                    LoadIMages1();
                }
            }
        }
    }

    /**
     * Fetches the JSON promo feed off the main thread, then fills the fixed promo buttons on the
     * main thread.
     */
    public class GETIMAGES extends AsyncTask<Void, Void, Void> {
        // this run's own lists, handed to the screen's lists on the main thread when it is done
        private final ArrayList<String> imageUrls = new ArrayList<>(), appNameList = new ArrayList<>(), appIds = new ArrayList<>();

        private GETIMAGES() {
        }

        @Override
        public final void onPreExecute() {
            System.out.println("Hi Hello entered");
            super.onPreExecute();

        }

        @Override
        public final Void doInBackground(Void... arg0) {

            // makeServiceCall may return null, which is treated as no data and leaves all three
            // lists empty.
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = httpHandler.makeServiceCall(firstScreenAdUrl);

            System.out.println("Response from url: " + jsonStr);
            System.out.println("Hi Hello entered 3");

            if (jsonStr != null) {

                JSONObject jsonObj = null;
                try {
                    // Malformed JSON leaves jsonObj null, so no entries are added.
                    jsonObj = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {

                    if (jsonObj != null) {

                        // Getting JSON Array node
                        JSONArray framearray = jsonObj.getJSONArray("Category");

                        // looping through all entries
                        for (int i = 0; i < framearray.length(); i++) {
                            // All three fields are read before any list is touched, so the lists
                            // stay the same length; for example, if entry 2 lacks apkid, the
                            // JSONException ends the loop with exactly two items in each list.
                            JSONObject c = framearray.getJSONObject(i);

                            String imageurl = c.getString("imageurl");
                            String appname = c.getString("appname");
                            String apkid = c.getString("apkid");
                            imageUrls.add(imageurl);
                            appNameList.add(appname);
                            appIds.add(apkid);


                            System.out.println("######### Category1 array value are2 " + appNameList.get(i));
                            System.out.println("######### Category1 array value are3 " + imageUrls.get(i));
                            System.out.println("######### Category1 array value are4 " + appIds.get(i));


                        }

                    }
                } catch (final JSONException e) {

                }

            }

            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            System.out.println("Hi Hello entered 4");
            // The screen's lists are replaced even when this run produced nothing, so a failed
            // fetch empties them.
            MainActivity.this.imageUrls.clear();
            MainActivity.this.imageUrls.addAll(imageUrls);
            MainActivity.this.appNameList.clear();
            MainActivity.this.appNameList.addAll(appNameList);
            MainActivity.this.appIds.clear();
            MainActivity.this.appIds.addAll(appIds);

            try {
                if (appIds !=null && imageUrls!=null && appNameList!=null){
                    // Positions follow feed order; updateAd has slots only for positions 0 to 14,
                    // and any exception from it is caught here, ending the loop at that entry.
                    for (int i = 0; i < appIds.size(); i++) {
                        updateAd(i, appIds.get(i), imageUrls.get(i), appNameList.get(i));
                    }
                }
            }catch (Exception e){}

        }

    }

    /**
     * Returns TRUE as soon as any network reports CONNECTED; a missing ConnectivityManager or a
     * null network array gives FALSE.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return Boolean.FALSE;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return Boolean.TRUE;
                    }
                }
            }
        }
        return Boolean.FALSE;
    }
    /**
     * Maps position pos to its fixed button and label, so position 2 uses app_id3 and app_name3;
     * it sets the label, gives the button's parent the rounded background, and starts a download
     * of the image into the button.
     */
    public void updateAd(int pos,String app_id, String image, String app_name){

        int buttonResId = 0;
        int nameResId = 0;

        switch (pos) {
            case 0:
                buttonResId = R.id.app_id1;
                nameResId = R.id.app_name1;
                break;
            case 1:
                buttonResId = R.id.app_id2;
                nameResId = R.id.app_name2;
                break;
            case 2:
                buttonResId = R.id.app_id3;
                nameResId = R.id.app_name3;
                break;
            case 3:
                buttonResId = R.id.app_id4;
                nameResId = R.id.app_name4;
                break;
            case 4:
                buttonResId = R.id.app_id5;
                nameResId = R.id.app_name5;
                break;
            case 5:
                buttonResId = R.id.app_id6;
                nameResId = R.id.app_name6;
                break;
            case 6:
                buttonResId = R.id.app_id7;
                nameResId = R.id.app_name7;
                break;
            case 7:
                buttonResId = R.id.app_id8;
                nameResId = R.id.app_name8;
                break;
            case 8:
                buttonResId = R.id.app_id9;
                nameResId = R.id.app_name9;
                break;
            case 9:
                buttonResId = R.id.app_id10;
                nameResId = R.id.app_name10;
                break;
            case 10:
                buttonResId = R.id.app_id11;
                nameResId = R.id.app_name11;
                break;
            case 11:
                buttonResId = R.id.app_id12;
                nameResId = R.id.app_name12;
                break;
            case 12:
                buttonResId = R.id.app_id13;
                nameResId = R.id.app_name13;
                break;
            case 13:
                buttonResId = R.id.app_id14;
                nameResId = R.id.app_name14;
                break;
            case 14:
                buttonResId = R.id.app_id15;
                nameResId = R.id.app_name15;
                break;
        }


        ImageButton app_ids = findViewById(buttonResId);
        TextView app_title = findViewById(nameResId);
        app_title.setText(app_name);
        // The cast assumes each promo button sits directly inside a RelativeLayout.
        RelativeLayout parentLayout = (RelativeLayout) app_ids.getParent();
        parentLayout.setBackgroundResource(R.drawable.apps_bg_shape);
        new GetImageClass(image, app_ids).execute(new String[0]);
    }

    public void openStore(View v) {

        String appid;
        if (appIds==null){

            try
            {
                Intent appstoreintent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Sample Studio"));
                startActivity(appstoreintent);
            }
            catch (Exception e)
            {
                Intent appstoreintent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio"));
                startActivity(appstoreintent);
            }

            return;
        }else{
            // Maps the tapped button to its index in appIds, so app_id3 opens appIds.get(2); any
            // other view id opens this app's own package.
            switch (v.getId()) {
                case R.id.app_id1:
                    appid=appIds.get(0);
                    break;
                case R.id.app_id2:
                    appid=appIds.get(1);
                    break;
                case R.id.app_id3:
                    appid=appIds.get(2);
                    break;
                case R.id.app_id4:
                    appid=appIds.get(3);
                    break;
                case R.id.app_id5:
                    appid=appIds.get(4);
                    break;
                case R.id.app_id6:
                    appid=appIds.get(5);
                    break;
                case R.id.app_id7:
                    appid=appIds.get(6);
                    break;
                case R.id.app_id8:
                    appid=appIds.get(7);
                    break;
                case R.id.app_id9:
                    appid=appIds.get(8);
                    break;
                case R.id.app_id10:
                    appid=appIds.get(9);
                    break;
                case R.id.app_id11:
                    appid=appIds.get(10);
                    break;
                case R.id.app_id12:
                    appid=appIds.get(11);
                    break;
                case R.id.app_id13:
                    appid=appIds.get(12);
                    break;
                case R.id.app_id14:
                    appid=appIds.get(13);
                    break;
                case R.id.app_id15:
                    appid=appIds.get(14);
                    break;

                default:
                    appid = "com.dalladex.bikesapp";
                    break;
            }
        }

        // Tries the market scheme first, which opens the store app, and falls back to the web
        // store page when no app handles it.
        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appid)));
        } catch (android.content.ActivityNotFoundException anfe) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appid)));
        }


    }

    /**
     * Both tasks use the default serial executor, so ReadUrlTask starts only after
     * DownloadurlTask's background work has finished writing the file.
     */
    public void parseUrl()
    {
        System.out.println("++++++++Entered");
        new DownloadurlTask().execute();
        new ReadUrlTask().execute();
    }

    /**
     * Downloads the exit-ad XML into the app-private BikesApp directory as exitadd.xml, for
     * ReadUrlTask to parse.
     */
    public class DownloadurlTask extends AsyncTask<String, String, URLConnection>
    {

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final URLConnection doInBackground(String... aurl) {

            try {

                URL url=new URL(exitAdUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                // The connection opens before the old copy is deleted, so a failure to connect
                // leaves the previous download in place for ReadUrlTask.
                c.connect();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
                File file=new File(directory,"exitadd.xml");
                if(file.exists())
                {
                    if(file.delete())
                        System.out.println("******* file Deleted :");
                    else
                        System.out.println("******* file not Deleted :");
                }
                file.createNewFile();
                // Copies the response in 1024-byte chunks; the streams close automatically and the
                // connection is always disconnected, even when copying fails.
                try (FileOutputStream f = new FileOutputStream(file); InputStream in = c.getInputStream()) {
                    int length=c.getContentLength();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                    }
                } finally {
                    c.disconnect();
                }
            } catch (MalformedURLException e) {
                System.out.println("##### catch");
                e.printStackTrace();

            } catch (IOException e) {
                System.out.println("##### catch");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(URLConnection aurl) {

        }

    }
    /**
     * Parses the downloaded XML in the background; the main-thread step then copies each
     * application element's fields into the arrays and attaches the grid adapter.
     */
    public class ReadUrlTask extends AsyncTask<String, String, NodeList> {

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final NodeList doInBackground(String... aurl) {

            NodeList nl = null;
            try {


                Document doc;
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
                File file=new File(directory,"exitadd.xml");
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                try (FileInputStream fis = new FileInputStream(file.getPath())) {
                    InputSource inputSource=new InputSource(fis);
                    doc = db.parse(inputSource);
                }
                // Normalizing merges adjacent text nodes, so the first child of each field element
                // holds its whole text value.
                doc.getDocumentElement().normalize();
                nl = doc.getElementsByTagName("application");
                System.out.println("Node"+nl.getLength());
                // Arrays are sized to the element count; for example, three application elements
                // give three-slot arrays and, once filled, a three-cell grid.
                apkIds = new String[nl.getLength()];
                appNames = new String[nl.getLength()];
                imageUrlArray = new String[nl.getLength()];

            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                System.out.println("##### catch");
            }
            return nl;

        }

        @Override
        public final void onPostExecute(NodeList nodeList) {
            try {

                int nLength = nodeList.getLength();
                for (int i = 0; i < nLength; i++) {
                    Element e = (Element) nodeList.item(i);
                    NodeList nlapkid=e.getElementsByTagName("apkid");
                    Element line = (Element) nlapkid.item(0);

                    // Each field takes the text of the first matching child element; if an element
                    // lacks one, the exception stops the loop with earlier slots filled and the
                    // adapter is never set.
                    apkIds[i] = line.getChildNodes().item(0).getNodeValue();
                    System.out.println("+++++value1" + apkIds.length);

                    NodeList nlappname=e.getElementsByTagName("appname");
                    Element line2 = (Element) nlappname.item(0);

                    appNames[i] = line2.getChildNodes().item(0).getNodeValue();
                    System.out.println("++++++value2" + appNames.length);
                    NodeList nlimageurl=e.getElementsByTagName("imageurl");
                    Element line3 = (Element) nlimageurl.item(0);


                    imageUrlArray[i] = line3.getChildNodes().item(0).getNodeValue();
                    System.out.println("+++++++++++value3" + imageUrlArray.length);
                }

                if(apkIds != null && imageUrlArray!=null && appNames !=null) {
                    gridView.setAdapter(new ImageAdapter(MainActivity.this));
                }
            } catch (Exception e) {
                System.out.println("##### catch");
            }

        }

    }
    /**
     * Grid adapter over the parallel arrays filled by ReadUrlTask; it must only be attached after
     * they are allocated, since getCount reads apkIds directly.
     */
    public class ImageAdapter  extends BaseAdapter{
        private Context con;

        public ImageAdapter (Context con)
        {
            this.con=con;
        }

        public int getCount()
        {
            return apkIds.length;
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater layoutInflater=(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled cells are reused; a new cell is inflated only when the grid has none to
            // offer.
            if (convertView == null)   {
                convertView=layoutInflater.inflate(R.layout.gridimagelist, null);

            }

            // The logo is hidden as soon as any grid cell is drawn.
            logoView.setVisibility(View.INVISIBLE);
            Holder mholder = new Holder();

            RelativeLayout mlinearLayout= (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            mholder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            mholder.titleView=(TextView) convertView.findViewById(R.id.textView1);
            mholder.titleView.setText(appNames[position]);
            // The font is loaded from assets on every getView call.
            Typeface myFont = Typeface.createFromAsset(getAssets(), "MyriadPro-Cond.otf");
            mholder.titleView.setTypeface(myFont);


            // Glide loads the image asynchronously, showing the ad logo placeholder until it
            // arrives and scaling it to fit inside the view.
            Glide.with(MainActivity.this).load(imageUrlArray[position]).placeholder(R.drawable.ad_logo).centerInside().into(mholder.imageView);




            return convertView;
        }
        public class Holder
        {
            public ImageView imageView;
            public TextView titleView;
        }


    }
    //============================== Getting the imageurls from async===========================================//

    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {
        /**
         * The target button and source URL are fixed at construction; the parameters passed to
         * execute are ignored.
         */
        private ImageButton tempImageView;
        private String urlString;

        private GetImageClass(String url, ImageButton imageView) {
            super();
            urlString = url;
            tempImageView = imageView;

        }

        @Override
        public final Bitmap doInBackground(String... params) {

            // Stays null when the URL, the connection or the decoding fails; the error is printed.
            Bitmap bmp = null;
            try {
                URL ulrn = new URL(urlString);
                URLConnection con = ulrn.openConnection();
                try (InputStream is = con.getInputStream()) {
                    bmp = BitmapFactory.decodeStream(is);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return bmp;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The first finished image collapses the loading view and reveals the promo strip;
            // onWindowFocusChanged relies on this zero height to stop refetching.
            gifLayout.getLayoutParams().height=0;
            findViewById(R.id.hs_view).setVisibility(View.VISIBLE);
            try {
                // Scales to a square a third of the screen width, e.g. 360 by 360 pixels on a
                // 1080-pixel-wide screen; any exception here is printed and the button keeps its
                // previous image.
                Bitmap resizedBitmap = ReSizeImage.resizeImageToNewSize(bitmap, (screenWidth)/3, (screenWidth)/3);
                tempImageView.setImageBitmap(resizedBitmap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
