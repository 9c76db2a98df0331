/*
 * Lets the user take a photo or pick an image from the gallery, scales it to fit the screen, and
 * shows it in a crop overlay with free, square and rotate controls; Done saves the crop as a PNG
 * and opens CropViewActivity with its directory. The field selectedImageUri carries the photo's
 * destination from the camera launch to onActivityResult, and the saved-state callbacks keep it
 * across recreation. When a network is connected, parseUrl starts one task that parses a
 * previously downloaded ad XML into three parallel arrays feeding a grid of app tiles, and a
 * second task that downloads a fresh copy. The fetch repeats 4 s after each focus change until a
 * tile is drawn. Banner and native ads load only when the stored consent flag is true.
 */
package com.dalladex.bikesapp.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalladex.bikesapp.AdmobConsent;
import com.dalladex.bikesapp.CropViewActivity;
import com.dalladex.bikesapp.MyApplicationClass;
import com.dalladex.bikesapp.R;
import com.dalladex.bikesapp.PermissionChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The crop overlay (cropLayout) starts invisible and is shown only after an image larger than 10
 * px on each side has been loaded and scaled.
 */
public class ChooseImageActivity extends AppCompatActivity{

    // Attributes
    public GridView gridView;
    public ImageView logoView ;
    public ImageButton cameraButton;
    public ImageButton galleryButton;
    public NativeAd nativeAd;

    public String manufacturer;

   /**
    * Destination of the photo the camera app is asked to write. It is set just before each camera
    * launch, kept across recreation by onSaveInstanceState, and read back in onActivityResult.
    */
   private  Uri selectedImageUri =null;
    /**
     * Last image decoded and scaled for cropping; each result replaces it, and onDestroy recycles
     * it.
     */
    public  Bitmap   bitmap;
    /**
     * Request codes let onActivityResult tell which launch a result belongs to: the gallery uses
     * 20, and both camera paths use CAMERA_REQUEST.
     */
    private final static int IMAGE_GALLERY_REQUEST = 20;

    public CropImageView cropImageView;
    public RelativeLayout cropLayout ;
    public Button freeSizeButton ;
    public Button squareButton ;
    public Button rotateButton ;
    public Button doneButton ;
    public ProgressDialog progressDialog ;
    /**
     * Read once when the activity object is built; onActivityResult splits camera results at 19/20
     * on this value, matching the split in the camera button listener.
     */
    public  final int sdkVersion = Build.VERSION.SDK_INT;
    private static final int CAMERA_REQUEST = 1888;

    /**
     * parseBoolean(null) returns false, so this starts as false.
     */
    Boolean NET_FLAG = Boolean.parseBoolean(null);

    // Setting a Banner Ad
    public AdView bannerAd ;

    /**
     * Scales the bitmap by a single factor so it fits inside maxWidth by maxHeight with its aspect
     * ratio kept; the smaller ratio wins, so one side ends at its limit. Images smaller than the
     * box are enlarged. Example: 2000x1000 into 1080x2190 gives widthScale 0.54 and heightScale
     * 2.19, so the scale is 0.54 and the result is 1080x540. If the image already matches both
     * limits, it is rescaled to the same size.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int maxWidth, int maxHeight)
    {
// measure original bitmap size
        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();
        if (originalHeight != maxHeight || originalWidth != maxWidth) {
// calculate scale
            float widthScale = (float) maxWidth / originalWidth;
            float heightScale = (float) maxHeight / originalHeight;
            float scale = (widthScale < heightScale? widthScale : heightScale);// resize bitmap
            // The int casts truncate, so a side can come out one pixel below the exact product.
            maxHeight = (int) (originalHeight * scale);
            maxWidth = (int) (originalWidth * scale);

        }
        return Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
    }

    // Add a URL in this parameter
    public  final String adUrl = System.getProperty("bikesapp.feed.server", "http://203.0.113.10") + "/ads/startad_version1_new.xml";

    /**
     * Parallel arrays indexed by grid position: entry i of each comes from the i-th application
     * element of the ad XML. ReadUrlTask sizes them in the background and fills them on the UI
     * thread; they stay null until a parse succeeds.
     */
    public String[] apkIds = null;
    public String[] appNames = null;
    public String[] imageUrls = null;

    private static final String FOLDER_NAME = "photoedit/Image/";
    /**
     * Set to true by ImageAdapter.getView once a tile is drawn; while it is false, every window
     * focus change schedules another parseUrl.
     */
    public boolean imagesShown = false;

    /**
     * Creates an empty, uniquely named .jpg in the app-specific Pictures directory. createTempFile
     * adds its own random part after the timestamp prefix, so two calls within the same second
     * still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  ".jpg",   storageDir );
        image.getAbsolutePath();
        return image;
    }

    /**
     * Camera launch for API 20 and up: gives the camera app a FileProvider content URI instead of
     * a file path. Nothing launches when no app handles image capture, or when the file cannot be
     * created, which a toast reports.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                System.out.println("#### photoFile "+photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Toast.makeText(this, "Unable to open the camera", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared with that authority, or
                // getUriForFile throws. The URI is stored before launching because
                // onActivityResult reads the photo from it, not from the result intent.
                selectedImageUri = FileProvider.getUriForFile(this,
                        "com.dalladex.bikesapp.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }
    /**
     * Sets up the whole screen: starts the ad-list fetch, binds views and listeners, loads ads
     * only with stored consent, prepares the hidden crop overlay, clears an old Temp_Saree folder
     * and sets the grid click handler. parseUrl can run before the views are bound because the
     * grid adapter is only set in ReadUrlTask.onPostExecute, which runs on the UI thread after
     * onCreate returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);
        MyApplicationClass.galleryimage = true;
        // Replaces the VM policy with one built with no detections enabled, which turns off any
        // VM-level StrictMode checks set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Parse the Url
        parseUrl();

        // Layout Views
        logoView = findViewById(R.id.logo);
        moreAppsText = findViewById(R.id.text_moreapps);
        ImageView frontScreen = findViewById(R.id.front_screen);
        gridView = findViewById(R.id.gridView1);
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        // One Animation instance drives both buttons, so they pulse in step.
        Animation infoPulse = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        cameraButton.startAnimation(infoPulse);
        galleryButton.startAnimation(infoPulse);
        //On setting the full screen when program starts -----
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        manufacturer = android.os.Build.MANUFACTURER;
        System.out.println("manufacturer"+manufacturer);
        // Setting a onclick listener on Camera -------------------

        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT <= 19) {
                    openCamera(v);
                } else {
                    dispatchTakePictureIntent();
                }
            }
        });

        // Setting a onclick listener on Gallery ------------------

        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(v);
            }
        });

        // Initialze the bannerAd -----------------------
        bannerAd = findViewById(R.id.bannerAd);

        // Native Ad Call
        SharedPreferences sharedPreferences = AdmobConsent.sharedPreferences_consent;
        if (sharedPreferences != null ) {
            boolean consent = sharedPreferences.getBoolean("consent", false);
            if(consent) {
                AdRequest adRequest = new AdRequest.Builder().build();

                bannerAd.loadAd(adRequest);

                MyApplicationClass.galleryimage = true;

                // The loaded native ad is only kept in the nativeAd field; a load failure is
                // ignored.
                AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd loadedAd) {
                                nativeAd = loadedAd;
                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());


            }
        }
        //                           Layout Properties Set
        // _________________________________________________________________________
        //       Cropping Activity
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        // INVISIBLE keeps the overlay's layout space; onActivityResult shows the overlay once a
        // usable image is loaded, and onBackPressed hides it again.
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView =   findViewById(R.id.CropImageView);

        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);

         // set the Initial State to Free State
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected));

        // Free mode lets the crop window take any ratio; the two button colors show which mode is
        // active.
        freeSizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
                squareButton.setTextColor(getResources().getColor(R.color.unselected));
            }
        });

        squareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A 5:5 ratio is 1:1; the ratio is set first and fixed mode is then switched on,
                // so the crop window stays square.
                cropImageView.setAspectRatio(5, 5);
                cropImageView.setFixedAspectRatio(false);
                cropImageView.setFixedAspectRatio(true);
                squareButton.setTextColor(getResources().getColor(R.color.selected));
                freeSizeButton.setTextColor(getResources().getColor(R.color.unselected));
            }
        });


        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation works on the current crop: the image is replaced by its cropped part
                // before turning 90 degrees, so anything outside the crop window is discarded.
                // Each press crops and turns again.
                Bitmap croppedBitmap = cropImageView.getCroppedImage();
                cropImageView.setImageBitmap(croppedBitmap);
                cropImageView.rotateImage(90);
            }
        });

        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the crop as a PNG, then opens CropViewActivity; "path" carries the
                // directory returned by saveToInternalStorage, and "cat" is the fixed value
                // facecut.
                Bitmap croppedBitmap = cropImageView.getCroppedImage();
                String filename = saveToInternalStorage(croppedBitmap);
                startActivity(new Intent(ChooseImageActivity.this,CropViewActivity.class).putExtra("path", filename).putExtra("cat", "facecut"));

            }
        });


        // Removes leftover files from a Temp_Saree folder at the external storage root. Only
        // direct children are deleted, and folder.delete succeeds only once the folder is empty;
        // when the folder does not exist, nothing changes.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Temp_Saree");
        if (folder.isDirectory()) {
            String[] children = folder.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(folder, children[i]);
                file.delete();
            }
        }
        folder.delete();


        // Opens the store listing for the tile's app id, first through a market: URI and, if no
        // app handles that, through the store's web page.
        gridView.setOnItemClickListener(new OnItemClickListener(){
                public void onItemClick(AdapterView<?> av, View v, int pos, long itemId) {


                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkIds[pos])));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apkIds[pos])));
                    }

                }
            });

    }

    /**
     * Writes the bitmap as a lossless PNG (the quality value 100 is ignored for PNG) to
     * temp_img_gal.png in the private BikesApp directory, overwriting any earlier save. It returns
     * the directory's absolute path whether or not the write worked; the file name is not part of
     * the result.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath=new File(directory,"temp_img_gal.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory.getAbsolutePath();
    }


    /**
     * Deletes the whole cache directory through deleteDir; any exception is swallowed.
     */
    public void deleteCache(Context context) { try {File dir = context.getCacheDir();deleteDir(dir);} catch (Exception e) { }}

    /**
     * Recursive delete, children first and then the directory itself. It stops at the first child
     * that cannot be deleted and returns false, leaving the rest in place. Null, or a path that is
     * neither a file nor a directory, gives false.
     */
    public boolean deleteDir(File dir) {if (dir != null && dir.isDirectory()) {String[] children = dir.list();for (int i = 0; i < children.length; i++) {boolean success = deleteDir(new File(dir, children[i]));if (!success) {return false;}}return dir.delete();} else if(dir!= null && dir.isFile()) { return dir.delete();} else { return false;}}

    /**
     * Releases the banner, recycles the working bitmap so its pixel memory is freed, and empties
     * the cache directory. It then asks the runtime to run finalizers and collect garbage before
     * the platform teardown.
     */
    @Override
    public final void onDestroy() {
        if( bannerAd != null ) {
            bannerAd.destroy();
        }
        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap=null;
        }
        deleteCache(ChooseImageActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Back closes the crop overlay first; only a press while the overlay is hidden leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(cropLayout.getVisibility() == View.VISIBLE)
        {
            cropLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * The camera app can cause this activity to be recreated. Saving selectedImageUri lets
     * onActivityResult still find the photo, since onRestoreInstanceState runs before the result
     * is delivered.
     */
    @Override
    public final void onSaveInstanceState(Bundle b)
    {
        super.onSaveInstanceState(b);
        b.putParcelable("picUri", selectedImageUri);
        System.out.println("ccccccccccccccc 22222222"+selectedImageUri);
    }

    @Override
    public final void onRestoreInstanceState(Bundle b)
    {
        super.onRestoreInstanceState(b);
        selectedImageUri  = b.getParcelable("picUri");
        System.out.println("ccccccccccccccc 3333333333"+selectedImageUri);
    }

    /**
     * When the user returns to this screen, recreates AdmobConsent if its static preferences are
     * null.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if(AdmobConsent.sharedPreferences_consent==null)
        {
            new AdmobConsent(ChooseImageActivity.this);
        }
    }

    /**
     * Every start resets the button colors to show free mode; cropImageView's own aspect setting
     * is not changed here.
     */
    @Override
    public final void onStart() {
        // Setting the Free always selected
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
        squareButton.setTextColor(getResources().getColor(R.color.unselected));
        super.onStart();
    }

    /**
     * There are three branches: camera on API 19 or lower, camera on 20 or higher, and gallery.
     * Each decodes the image, scales it to fit the screen width and the height minus 50 dp, and
     * opens the crop overlay sized to the scaled bitmap. Images of 10 px or less on a side are not
     * shown. Other request codes, or results other than RESULT_OK, do nothing.
     */
    @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
{
    super.onActivityResult(requestCode, resultCode, data);
   // Handle the camera image
    if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && sdkVersion <=19 )
    {
        // with an output file the camera may return no intent: the photo is where selectedImageUri points
        Uri galleryUri = data != null && data.getData() != null ? data.getData() : selectedImageUri;
        System.out.println("uriiiiiiiiii1111 "+galleryUri);
        // try-with-resources closes the stream; a failed open or read leaves bitmap null, so
        // nothing is shown.
        try (InputStream imageStream1111 = getContentResolver().openInputStream(galleryUri)) {
            bitmap = BitmapFactory.decodeStream(imageStream1111);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        int  screenWidth =getResources().getDisplayMetrics().widthPixels;
        int screenHeight =getResources().getDisplayMetrics().heightPixels;
        float displayX =getResources().getDisplayMetrics().density;
        // 50 dp in pixels: at density 3.0 this is 150 px, so on a 1080x2340 screen the target box
        // is 1080x2190.
        int secondsToshow = (int)(50* displayX);
        int heightToShow = screenHeight-secondsToshow;
        if (bitmap != null) bitmap = resizeImageToNewSize(bitmap,screenWidth,heightToShow);
        if(bitmap!=null) {
            if (bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                cropLayout.setVisibility(View.VISIBLE);
                // The crop view is sized to the scaled bitmap's pixel size, so the view and the
                // image match.
                cropImageView.getLayoutParams().width = bitmap.getWidth();
                cropImageView.getLayoutParams().height = bitmap.getHeight();
                System.out.println("###################" + bitmap.getWidth() + " ### " + bitmap.getHeight());

                    cropImageView.setImageBitmap(bitmap);
                // A 5:5 ratio is stored but fixed mode is off, so the crop window starts free; the
                // square button later switches fixed mode on.
                cropImageView.setAspectRatio(5,5);
                cropImageView.setFixedAspectRatio(false);
                // set the Initial State to Free State
                freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
            }
        }
    }
    if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && sdkVersion >=20 )
    {
         // Only the stored FileProvider URI is used here; the result intent is not read.
         Uri galleryUri = selectedImageUri;
        System.out.println("uriiiiiiiiii2222222 "+galleryUri);
        try (InputStream imageStream1111 = getContentResolver().openInputStream(galleryUri)) {
            bitmap = BitmapFactory.decodeStream(imageStream1111);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        int  screenWidth =getResources().getDisplayMetrics().widthPixels;
        int screenHeight =getResources().getDisplayMetrics().heightPixels;
        float displayX =getResources().getDisplayMetrics().density;
        int secondsToshow = (int)(50* displayX);
        int heightToShow = screenHeight-secondsToshow;
        if (bitmap != null) bitmap = resizeImageToNewSize(bitmap,screenWidth,heightToShow);
        if(bitmap!=null) {
            if (bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                cropLayout.setVisibility(View.VISIBLE);
                cropImageView.getLayoutParams().width = bitmap.getWidth();
                cropImageView.getLayoutParams().height = bitmap.getHeight();
                System.out.println("###################" + bitmap.getWidth() + " ### " + bitmap.getHeight());
                cropImageView.setImageBitmap(bitmap);
                cropImageView.setAspectRatio(5,5);
                cropImageView.setFixedAspectRatio(false);
                // set the Initial State to Free State
                freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
            }
        }

    }
    // Handle the gallery image
if(requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
    Uri imageUri = data.getData();
    System.out.println("uriiiiiiiiii 33333"+imageUri);

    // Any exception here ends in the Incompatible image toast; a null URI skips the branch
    // silently.
    try {
        if (imageUri != null) {
        InputStream imageStream = null;
        try {
            // A missing file only prints the trace. decodeStream then gets null and returns null,
            // and the resize call throws into the outer catch.
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(imageStream);
        if (imageStream != null) imageStream.close();
        int  screenWidth =getResources().getDisplayMetrics().widthPixels;
            int screenHeight =getResources().getDisplayMetrics().heightPixels;
            float displayX =getResources().getDisplayMetrics().density;
            int secondsToshow = (int)(50* displayX);
            int heightToShow = screenHeight-secondsToshow;
            bitmap = resizeImageToNewSize(bitmap,screenWidth,heightToShow);
            if(bitmap!=null) {

                if (bitmap.getWidth() > 10 && bitmap.getHeight() > 10) {
                    cropLayout.setVisibility(View.VISIBLE);
                    cropImageView.getLayoutParams().width = bitmap.getWidth();
                    cropImageView.getLayoutParams().height = bitmap.getHeight();
                    System.out.println("###################" + bitmap.getWidth() + " ### " + bitmap.getHeight());
                    cropImageView.setImageBitmap(bitmap);
                    System.out.println("gllery image 112 " + bitmap);
                    cropImageView.setAspectRatio(5,5);
                    cropImageView.setFixedAspectRatio(false);
                    cropImageView.setFixedAspectRatio(false);
                    // set the Initial State to Free State
                    freeSizeButton.setTextColor(getResources().getColor(R.color.selected));
                }

            }
        }
    }
    catch (Exception e)
    {
        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();

    }
}
}


    // Requesting an Image From the Camera
    public void Camera(View view) {
        // Launches capture without an output file; the result comes back under CAMERA_REQUEST,
        // where the branches in onActivityResult read selectedImageUri or the returned data.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    // Opening the Camera
    public void openCamera(View view) {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photo;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photo = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME + File.separator + currentDateandTime + ".jpeg");
        } else {
            photo = new File(this.getCacheDir(), FOLDER_NAME + File.separator + currentDateandTime + ".jpeg");
        }
        // This last assignment decides the file: a .jpeg at the external storage root named by
        // System.currentTimeMillis().
        photo = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+ ".jpeg");
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        selectedImageUri = Uri.parse("file://"+Uri.fromFile(photo));
        System.out.println("ccccccccccccccc "+selectedImageUri);
        startActivityForResult(takePicture, CAMERA_REQUEST);
    }
    /**
     * Asks any app that offers images to return one as content; EXTRA_LOCAL_ONLY asks for items
     * already on the device. The chosen URI arrives in onActivityResult under
     * IMAGE_GALLERY_REQUEST.
     */
    public void openGallery(View view){
        Intent i = new Intent();
        i.setType("image/*");

        i.setAction(Intent.ACTION_GET_CONTENT);

        i.putExtra(Intent.EXTRA_LOCAL_ONLY,true);

        startActivityForResult(i, IMAGE_GALLERY_REQUEST);
    }
    // to check Whether the Network is Active or not.
    public  Boolean isConnectingToInternet() {
        // Returns true as soon as any network reports CONNECTED; no connectivity service or no
        // network list gives false.
        ConnectivityManager connectivity = (ConnectivityManager) ChooseImageActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
    // Parsing the Url
    public void parseUrl()
    {
        // On AsyncTask's serial default executor the read runs before the download, so it parses
        // the file left by an earlier download; the fresh copy is picked up by a later call.
        if (isConnectingToInternet()) {
            System.out.println("++++++++Entered");
            new ReadUrlTask().execute();
            new DownloadurlTask().execute();
        }
    }



    // Checks whether the top task belongs to another application
    public boolean isApplicationSentToBackground(final Context context) {
        // Returns true when the top running task belongs to another package; any exception gives
        // false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        catch (Exception e)
        {

        }

        return false;
    }

    // Reading the downloaded ad list
    public class ReadUrlTask extends AsyncTask<String, Integer, Object>
    {
        @Override
        public final void onPreExecute() {
        }
        /**
         * Parses choose_ads.xml from the private bikesapp directory (lowercase, unlike the
         * BikesApp directory used for crops) and sizes the three arrays to the number of
         * application elements. A missing or malformed file returns null and leaves the arrays as
         * they were.
         */
        @Override
        public final Object doInBackground(String... sUrl) {

            NodeList nodeList = null;

            try {
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("bikesapp", Context.MODE_PRIVATE);
                File mypath=new File(directory,"choose_ads.xml");
                DocumentBuilderFactory dbf = null;
                DocumentBuilder db = null;
                dbf = DocumentBuilderFactory.newInstance();
                db = dbf.newDocumentBuilder();
                Document doc = null;
                try (FileInputStream instream = new FileInputStream(mypath.getPath())) {
                    doc = db.parse(new InputSource(instream));
                }
                // normalize merges adjacent text nodes, so each tag's text is a single first
                // child, which onPostExecute relies on.
                doc.getDocumentElement().normalize();
                nodeList = doc.getElementsByTagName("application");
                System.out.println("Node"+nodeList.getLength());
                apkIds = new String[nodeList.getLength()];
                appNames = new String[nodeList.getLength()];
                imageUrls = new String[nodeList.getLength()];
            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
                nodeList = null;
            }

            return nodeList;
        }

        /**
         * Runs on the UI thread. For each application element, the text of its first apkid,
         * appname and imageurl child goes into slot i of the arrays; three elements yield three
         * tiles. A null result or a missing tag throws, the exception is swallowed, and the grid
         * keeps its old adapter.
         */
        @Override
        public final void onPostExecute(Object result) {
            NodeList nodeList = null;
            try {

                    nodeList = (NodeList) result;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element e = (Element) nodeList.item(i);


                        NodeList value1 = ((Element) e.getElementsByTagName("apkid").item(0)).getChildNodes();
                        apkIds[i] = value1.item(0).getNodeValue();
                        System.out.println("+++++value1" + apkIds.length);

                        NodeList value2 = ((Element) e.getElementsByTagName("appname").item(0)).getChildNodes();
                        appNames[i] = value2.item(0).getNodeValue();
                        System.out.println("++++++value2" + appNames.length);

                        NodeList value3 = ((Element) e.getElementsByTagName("imageurl").item(0)).getChildNodes();
                        imageUrls[i] = value3.item(0).getNodeValue();
                        System.out.println("+++++++++++value3" + imageUrls.length);

                    }

                // A new adapter replaces any earlier one; its size comes from apkIds.length.
                if (apkIds != null && imageUrls != null && appNames != null) {
                    ImageAdapter imageAdapter = new ImageAdapter(ChooseImageActivity.this);
                    gridView.setAdapter(imageAdapter);
                }
            }
            catch (Exception e)
            {

            }
        }
    }

                                                            /**
                                                             * Bound in onCreate and hidden together with the
                                                             * logo once the grid draws a tile.
                                                             */
                                                            public TextView moreAppsText;
                                                             /**
                                                              * Grid adapter over the parallel ad arrays: each
                                                              * position indexes straight into them, and getItem
                                                              * returns the position itself.
                                                              */
                                                             public class ImageAdapter extends BaseAdapter {

                                                                private Context context1;

                                                                public ImageAdapter(Context wallpaperPreviewActivityAll) {
                                                                    context1 = wallpaperPreviewActivityAll;
                                                                }

                                                                @Override
                                                                public int getCount() {
                                                                    return apkIds.length;
                                                                }

                                                                @Override
                                                                public Object getItem(int position) {
                                                                    return position;
                                                                }

                                                                @Override
                                                                public long getItemId(int position) {
                                                                    return position;
                                                                }

                                                                public class Holder {
                                                                    public ImageView image;
                                                                    public TextView title;
                                                                }

                                                                @Override
                                                                public View getView(int position, View convertView,
                                                                        ViewGroup parent) {
                                                                    // The Holder is filled on every call and never
                                                                    // stored on the view, so each call repeats the
                                                                    // findViewById lookups.
                                                                    Holder holder = new Holder();
                                                                    if (convertView == null) {

                                                                        LayoutInflater layoutInflater = (LayoutInflater) context1.getSystemService(context1.LAYOUT_INFLATER_SERVICE);
                                                                        convertView = layoutInflater.inflate(R.layout.gridimagelist1, null);
                                                                    }

                                                                    // Drawing any tile hides the placeholder logo and
                                                                    // text and sets imagesShown, which stops the delayed
                                                                    // retries in onWindowFocusChanged.
                                                                    logoView.setVisibility(View.INVISIBLE);
                                                                    moreAppsText.setVisibility(View.INVISIBLE);
                                                                    imagesShown = true;
                                                                    RelativeLayout collage_shape = (RelativeLayout) convertView.findViewById(R.id.layout_shape);


                                                                    holder.image = (ImageView) convertView.findViewById(R.id.imageView22);

                                                                    holder.title = (TextView) convertView.findViewById(R.id.textView22);
                                                                    holder.title.setText(appNames[position]);

                                                                    // The font is created from assets on every getView
                                                                    // call.
                                                                    Typeface type = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
                                                                    holder.title.setTypeface(type);

                                                                    // Picasso loads the image asynchronously and shows
                                                                    // ad_logo until it arrives, scaled to fit inside the
                                                                    // ImageView with its ratio kept.
                                                                    Picasso.get().load(imageUrls[position]).placeholder(R.drawable.ad_logo).fit().centerInside().into(holder.image);

                                                                    return convertView;
                                                                }
                                                            }
    /**
     * Downloads the ad XML from adUrl into choose_ads.xml in the private bikesapp directory, where
     * ReadUrlTask looks for it. Errors are only printed.
     */
    public class DownloadurlTask extends AsyncTask
    {
        @Override
        public final void onPreExecute() {
        }
        @Override
        public final Object doInBackground(Object... objects) {


            URL url;
            try {


                url = new URL(adUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                int fileLength = connection.getContentLength();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("bikesapp", Context.MODE_PRIVATE);
                File f = new File(directory, "choose_ads" + ".xml");
                // The old file is deleted before the new body is written, so a failure after this
                // point leaves the file missing or partly written until a later download succeeds.
                if (f.exists()) {
                    boolean deleted = f.delete();
                    if (deleted)
                        System.out.println("******* file Deleted :");
                    else
                        System.out.println("******* file not Deleted :");
                }
                f.createNewFile();
                try (FileOutputStream output = new FileOutputStream(f); InputStream input = connection.getInputStream()) {
                    byte data[] = new byte[1024];
                    int count;
                    // Copies in 1 KB chunks until read reports the end of the stream.
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                } finally {
                    // The connection is closed after the streams, whether the copy ends normally
                    // or throws.
                    connection.disconnect();
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }

            catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object result) {

        }
    }
    /**
     * Every focus change while no tile has been drawn posts another parseUrl after 4 s; several
     * changes in a row queue several fetches.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!imagesShown)
        new Handler().postDelayed(new Runnable() {
            public void run() {
                parseUrl();
            }
        }, 4000);
    }

    /**
     * Request codes for requestPermissions; only CHECK_PERMISSION_REQUEST_WRITE_STORAGE (51) is
     * handled in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Returns true when reading is allowed or the device is below API 23. Otherwise it starts the
     * system request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private  boolean checkPermissionReadExtStorage(int request_code)
    {
        if (Build.VERSION.SDK_INT >=23)
        {
            if(PermissionChecker.checkReadStoragePermission(ChooseImageActivity.this) != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request_code);
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Works like the read check, but first returns true when Settings.System.canWrite reports that
     * the app may modify system settings, without looking at the storage permission in that case.
     */
    private  boolean checkPermissionWriteExtStorage(int request_code)
    {
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
        {
            if( Settings.System.canWrite(this)) {
                return true;
            }
            else if(PermissionChecker.checkWriteStoragePermission(ChooseImageActivity.this)!= PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request_code);
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Handles only the write-storage request code. On grant, nothing visible happens. On denial,
     * or on a cancelled request with empty grantResults, it shows a snackbar that stays until
     * dismissed and offers to open this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Environment.getExternalStorageDirectory().canWrite();
                } else{
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent appSetting = new Intent();
                                    appSetting.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    appSetting.addCategory(Intent.CATEGORY_DEFAULT);
                                    appSetting.setData(Uri.parse("package:" + ChooseImageActivity.this.getPackageName()));
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open settings
                                    // as a separate task that is kept neither in history nor in
                                    // the recents list.
                                    appSetting.addFlags      ( Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_NO_HISTORY   |
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS   );

                                    startActivity(appSetting);

                                }
                            });
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    // The message view is found through the Material library's snackbar_text id so
                    // it can be colored white.
                    TextView textView = (TextView) sbView
                            .findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
                break;
            }

        }

    }
}
