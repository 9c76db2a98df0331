/*
 * Runs the editing screen: a cut-out photo is decoded from a PNG in the app-private BikesApp
 * directory into sourceBitmap, then shown with a chosen background drawable, a chosen overlay
 * drawable and stickers added to rootLayout. Bottom-bar taps go through performBtnClick, which
 * toggles one panel at a time and recolors the tab icons, while settingFrames and settingCarFrames
 * swap the background and overlay bitmaps. Gestures on erasedImageView update shared scale,
 * rotation and focus fields, and mTouchListener turns them into a new image matrix on every event.
 * Images reach other activities as PNGs in that directory, with the directory path in intent
 * extras. Saving draws rootLayout into a bitmap, stores it as a JPEG through MediaStore and opens
 * ShareImage.
 */
package com.dalladex.bikesapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.bikesapp.util.MyApplication;
import com.dalladex.bikesapp.util.ReSizeImage;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Every view field is bound in onCreate, so performBtnClick, settingFrames, settingCarFrames and
 * the listeners all depend on onCreate having finished. State is shared through instance fields
 * rather than passed between methods.
 */
public class ImageEditActivity extends AppCompatActivity {

    /**
     * Request code for the image chooser started in openGallery; onActivityResult matches it to
     * decode the picked image and hand it to CropViewActivity.
     */
    private static final int IMAGE_GALLERY_REQUEST = 21;
    /**
     * Both permission codes go to requestPermissions as keys, and onRequestPermissionsResult
     * handles either one the same way, by reopening the gallery on a grant.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the EraseImage round trip started in repairOnClick. It is public, static
     * and not final, so other code can reassign it, and onActivityResult compares against whatever
     * value it holds at that moment.
     */
    public static int AUTO_BG_REMOVER_MODIFY = 211;

    /**
     * Ownership rule: before backgroundBitmap or carBitmap is replaced, the old bitmap is
     * recycled, and onDestroy recycles all three. sourceBitmap is the cut-out shown in
     * erasedImageView, and both the fade and flip paths work from it.
     */
    public Bitmap backgroundBitmap, sourceBitmap, carBitmap;
    public ImageView frameButton;
    public ImageView carButton;
    public ImageView stickerButton;
    public ImageView fadeButton;
    public ImageView flipButton;
    public ImageView repairButton;
    public ImageView saveButton;
    public TextView frameText;
    public TextView carText;
    public TextView stickerText;
    public TextView fadeText;
    public TextView flipText;
    public TextView repairText;
    public TextView saveText;
    /**
     * Display width in pixels. Background and overlay bitmaps are resized to a square of this
     * size.
     */
    public int screenWidth;
    /**
     * The frame thumbnail drawn as selected. settingFrames clears its highlight before pointing it
     * at the newly tapped button, so only one frame thumbnail looks selected at a time.
     */
    public ImageButton frameSelectButton;
    public ImageButton carSelectButton;
    public ImageView erasedImageView;
    public ImageView backgroundImageView;
    public ImageView carImageView;
    public HorizontalScrollView frameScrollView;
    public HorizontalScrollView carScrollView;
    /**
     * Holds the "imageUri" extra. The code joins it with a file name, so it is used as a directory
     * path and not as a URI.
     */
    public String imageUri = "";
    public ProgressDialog progressDialog;
    public Button noButton;
    public Button yesButton;
    public SeekBar fadeSeekBar;
    /**
     * Bound to the same view id as flipButton, so the flip icon swap and the flip tab's color
     * filter act on a single view.
     */
    public ImageView flipImageView;
    /**
     * Static dimensions of the first background, set once in onCreate and not updated when
     * settingFrames loads another frame.
     */
    public static int background_img_width, background_img_height;
    /**
     * The in-layout exit confirmation panel; onBackPressed shows it instead of closing the
     * activity.
     */
    public RelativeLayout exitLayout;
    private AdView mAdView;
    public RelativeLayout bannerAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView because a window feature can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);

        frameButton = (ImageView) findViewById(R.id.frame_btn);
        carButton = (ImageView) findViewById(R.id.car_btn);
        stickerButton = (ImageView) findViewById(R.id.sticker_btn);
        stickerHeader=(RelativeLayout)findViewById(R.id.sticker_headernames);
        fadeButton = (ImageView) findViewById(R.id.fade_btn);
        flipButton = (ImageView) findViewById(R.id.flip_btn);
        repairButton = (ImageView) findViewById(R.id.repair_btn);
        saveButton = (ImageView) findViewById(R.id.save_Btn);
        bannerAdLayout=(RelativeLayout)findViewById(R.id.banner_ad_layout);
        frameText = (TextView) findViewById(R.id.frame_text);
        carText = (TextView) findViewById(R.id.car_text);
        stickerText = (TextView) findViewById(R.id.sticker_text);
        fadeText = (TextView) findViewById(R.id.fade_text);
        flipText = (TextView) findViewById(R.id.flip_text);
        repairText = (TextView) findViewById(R.id.repair_text);
        saveText = (TextView) findViewById(R.id.save_text);

        glassButtonText = (TextView) findViewById(R.id.glassButtonText);
        mustacheText=(TextView)findViewById(R.id.mostachText);
        hairstyleText=(TextView)findViewById(R.id.hairstyleText);
        beardText=(TextView)findViewById(R.id.bearedText);
        captionText=(TextView)findViewById(R.id.captext);
        maskText=(TextView)findViewById(R.id.maskText);
        // The list is created before any sticker can be added; addStickerView and the sticker
        // listeners read and modify it.
        stickerViews = new ArrayList<>();


        // Taken before any bitmap loads, because the initial background and overlay below are
        // sized from it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        float realHeight = getResources().getDisplayMetrics().density;



        mAdView = findViewById(R.id.adView);
        // An ad request is built only when the shared consent preferences exist and their
        // "consent" flag is true; in every other case the banner is left without a request.
        if(AdmobConsent.sharedPreferences_consent != null){
            boolean check = AdmobConsent.sharedPreferences_consent.getBoolean("consent",false);
            if(check) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            System.out.println("@@consenteeead");
        }

        rootLayout = (RelativeLayout) findViewById(R.id.root_Layout_main);
        backgroundImageView = (ImageView) findViewById(R.id.backgroundImageView);
        erasedImageView = (ImageView) findViewById(R.id.erased_imageView);
        carImageView = (ImageView) findViewById(R.id.car_imageView);
        frameScrollView = findViewById(R.id.scrollViewImages_frames);
        carScrollView = findViewById(R.id.scrollViewCar_frames);
        flipImageView = (ImageView) findViewById(R.id.flip_btn);
        fadeSeekBar = findViewById(R.id.seekbar_fade);
        // The fade slider starts hidden and appears only through the fade tab in performBtnClick.
        fadeSeekBar.setVisibility(View.GONE);
        // setting initial visibility
        frameScrollView.setVisibility(View.GONE);
        // The frame tab is tinted white, its unselected color, while its scroll view is hidden.
        frameButton.setColorFilter(Color.WHITE);
        frameText.setTextColor(Color.WHITE);
        carScrollView.setVisibility(View.GONE);
        // The sticker grid has three columns. The stickerPrefix field is already "glasses_" here,
        // because field initializers run when the activity object is constructed, before onCreate.
        final RecyclerView stickerRecyclerView=(RecyclerView)findViewById(R.id.sticker_recyclerlayout);
        GridLayoutManager gridLayout = new GridLayoutManager(getApplicationContext(),3,RecyclerView.VERTICAL,false);
        stickerRecyclerView.setLayoutManager(gridLayout);
        stickerRecyclerView.setAdapter(new CustomAdapter(this, stickerPrefix));

        // getting the image Uri from the intent
        Intent intent = getIntent();
        // The cut-out is loaded and gestures are set up only when the launching intent carries
        // "imageUri". The gesture setup reads sourceBitmap's size, so it must run after the load.
        // MATRIX scale type is needed because an ImageView applies setImageMatrix only in that
        // mode.
        if (null != intent && null != intent.getStringExtra("imageUri")) {

            String croppedImagePath = intent.getStringExtra("imageUri");
            System.out.println("croppedImagePath : " + croppedImagePath);
            settingGalleryImageToImageView(croppedImagePath);
            if (erasedImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                erasedImageView.setScaleType(ImageView.ScaleType.MATRIX);
            }

            initialize_sinnleImagesGesture1();

        }
        /**
         * we are selecting the first background frame and the first car frame and we are
         * highlighting the car button
         **/
        frameSelectButton = findViewById(frameResIds[0]);
        // frameResIds and faceCropResIds are initialized at construction, so index 0 is valid
        // here. A bg_button background with image alpha 150 of 255 is the selection marker that
        // settingFrames and settingCarFrames later move.
        frameSelectButton.setBackgroundResource(R.drawable.bg_button);
        frameSelectButton.setImageAlpha(150);

        carSelectButton = findViewById(faceCropResIds[0]);
        carSelectButton.setBackgroundResource(R.drawable.bg_button);
        carSelectButton.setImageAlpha(150);

        // The overlay panel opens first with its tab colored; the delayed sticker-tab click posted
        // below then hides this panel again.
        carScrollView.setVisibility(View.VISIBLE);
        carButton.setColorFilter(getResources().getColor(R.color.selected));
        carText.setTextColor(getResources().getColor(R.color.selected));


        // Reads temp_img_gallery.png from the directory named by the extra into a local bitmap; a
        // missing or unreadable file is only logged.
        imageUri = intent.getStringExtra("imageUri");
        Bitmap carImg = null;
        final File inFile = new File(imageUri, "temp_img_gallery" + ".png");
        try (FileInputStream in = new FileInputStream(inFile)) {
            carImg = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after 500 ms and goes through performBtnClick as if the sticker tab were tapped, so
        // the panel state and tab colors follow the same rules as a real tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                performBtnClick(findViewById(R.id.sticker_layout));
            }
        }, 500);

        // The drawable is looked up by name, so "back_" plus 1 resolves to back_1. Any earlier
        // bitmap is recycled before decoding, and the result is resized to a
        // screenWidth-by-screenWidth square.
        int resID = getResources().getIdentifier("back_" + 1, "drawable", getPackageName());
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resID);
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, screenWidth);
        backgroundImageView.setImageBitmap(backgroundBitmap);
        System.out.println("@@@@@@@@@@ s" + resID + "dsedsv" + backgroundBitmap);
        // The root layout is sized to the background bitmap. getScreenShot captures this layout,
        // so the saved image takes these dimensions.
        background_img_width = backgroundBitmap.getWidth();
        background_img_height = backgroundBitmap.getHeight();

        rootLayout.getLayoutParams().width = backgroundBitmap.getWidth();
        rootLayout.getLayoutParams().height = backgroundBitmap.getHeight();

        // The default overlay, facecrop_1, follows the same lookup, recycle, decode and
        // square-resize steps as the background.
        resID = getResources().getIdentifier("facecrop_" + 1, "drawable", getPackageName());
        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        carBitmap = BitmapFactory.decodeResource(getResources(), resID);
        carBitmap = ReSizeImage.resizeImageToNewSize(carBitmap, screenWidth, screenWidth);
        carImageView.setImageBitmap(carBitmap);

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout=(RelativeLayout)findViewById(R.id.exit_layout);
        // INVISIBLE keeps the panel's layout space but hides it until onBackPressed shows it.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });
        // With no drawable in erasedImageView there is nothing to lose, so it goes straight back
        // to MainActivity. CLEAR_TOP removes activities above an existing MainActivity in the
        // task. Otherwise a non-cancelable dialog asks whether to save first.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) erasedImageView.getDrawable();
                if(drawable==null){
                    Intent i = new Intent(ImageEditActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                else {
                    exitLayout.setVisibility(View.INVISIBLE);
                    new AlertDialog.Builder(ImageEditActivity.this).setTitle("Save changes?").setMessage("Your changes will be lost if you don't save them.").setCancelable(false).setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Saving ends in ShareImage through saveFinalImageOnClick rather than
                            // returning to MainActivity.
                            saveFinalImageOnClick();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(ImageEditActivity.this, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }).show();


                }
            }
        });


        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change redraws from the unchanged sourceBitmap, so alpha never stacks
                // across moves. Multiplying before dividing keeps the integer math from reaching
                // zero early: progress 40 gives 255*40/100 = 102, while 40/100 first would give 0.
                if (sourceBitmap != null) {
                    Paint paint = new Paint();
                    paint.setAlpha(255 * progress / 100);
                    paint.setFilterBitmap(true);

                    Bitmap workingBitmap = Bitmap.createBitmap(sourceBitmap);
                    // The fresh ARGB_8888 bitmap starts fully transparent, so the faded drawing
                    // keeps see-through pixels where the cut-out has none.
                    Bitmap mutableBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mutableBitmap);

                    canvas.drawBitmap(workingBitmap, 0, 0, paint);
                    erasedImageView.setImageBitmap(mutableBitmap);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Six category labels act as tabs. Each one installs a new adapter with its own drawable
        // prefix and moves the border onto itself. The glasses tab starts with the border to match
        // the initial "glasses_" adapter.
        glassButtonText.setBackgroundResource(R.drawable.border);
        glassButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),stickerPrefix));
                mustacheText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(0);
                beardText.setBackgroundResource(0);
                captionText.setBackgroundResource(0);
                maskText.setBackgroundResource(0);
                glassButtonText.setBackgroundResource(R.drawable.border);


            }
        });
        mustacheText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the "moustache_" prefix, the adapter resolves moustache_1 through
                // moustache_21 for its 21 cells.
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),"moustache_"));
                glassButtonText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(0);
                beardText.setBackgroundResource(0);
                captionText.setBackgroundResource(0);
                mustacheText.setBackgroundResource(R.drawable.border);
                maskText.setBackgroundResource(0);

            }
        });
        hairstyleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),"hair_"));
                glassButtonText.setBackgroundResource(0);
                mustacheText.setBackgroundResource(0);
                beardText.setBackgroundResource(0);
                captionText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(R.drawable.border);
                maskText.setBackgroundResource(0);

            }
        });

        beardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),"beard_"));
                glassButtonText.setBackgroundResource(0);
                mustacheText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(0);
                captionText.setBackgroundResource(0);
                beardText.setBackgroundResource(R.drawable.border);
                maskText.setBackgroundResource(0);

            }
        });
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),"caption_"));
                glassButtonText.setBackgroundResource(0);
                mustacheText.setBackgroundResource(0);
                beardText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(0);
                maskText.setBackgroundResource(0);
                captionText.setBackgroundResource(R.drawable.border);

            }
        });

        maskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerRecyclerView.setAdapter(new CustomAdapter(view.getContext(),"mask_"));
                glassButtonText.setBackgroundResource(0);
                mustacheText.setBackgroundResource(0);
                beardText.setBackgroundResource(0);
                hairstyleText.setBackgroundResource(0);
                maskText.setBackgroundResource(R.drawable.border);
                captionText.setBackgroundResource(0);

            }
        });

    }

    /**
     * Writes finalBitmap as a quality-100 JPEG and returns a Uri for it. From Android Q on,
     * MediaStore creates the entry under Pictures/BikePhotoEditor. On older versions the file is
     * written directly to external storage and then registered.
     */
    public Uri saveImageFilePermanent(Bitmap finalBitmap) {
        System.out.println("image is saving");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name gets a random number from 0 to 9999, so two saves can ask for the
            // same name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "BikePhotoEditor_" + new Random().nextInt(10000) + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BikePhotoEditor");
            Uri savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // If the insert returns null, requireNonNull throws NullPointerException. The
                // catch below handles only IOException, so that exception reaches the caller.
                Objects.requireNonNull(savedImageUri);
                OutputStream imageOutStream = resolver.openOutputStream(savedImageUri);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutStream);
                Objects.requireNonNull(imageOutStream).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);
            return savedImageUri;
        } else {
            // Before Q the folder is created on demand in the external storage root. mkdirs also
            // creates any missing parent directories.
            File file = new File(Environment.getExternalStorageDirectory() + "/BikePhotoEditor");
            if (!file.exists()) {
                file.mkdirs();
            }
            // File names use the current time in milliseconds, for example BikePhotoEditor_
            // followed by that number and .jpg.
            String n = String.valueOf(System.currentTimeMillis());
            File imageFileName = new File(file, "BikePhotoEditor" + "_" + n + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(imageFileName);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                // ignored; the stream is closed below
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "BikePhotoEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, imageFileName.getAbsolutePath());
            Uri savedImageUri = Uri.fromFile(imageFileName.getAbsoluteFile());
            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
            return savedImageUri;
        }
    }

    /**
     * Returns true below Android M or when read permission is already granted. Otherwise it starts
     * the permission request with key as its request code and returns false, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int key) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkReadStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, key);
            }
        }
        return result;
    }

    /**
     * Same contract as the read check, but for write permission: true means granted or not needed,
     * and false means a request is now pending.
     */
    private boolean checkPermissionWriteExtStorage(int key) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkWriteStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, key);
            }
        }
        return result;
    }

    /**
     * Empties the app cache directory. Every exception is swallowed, including one from a
     * directory listing that returns null.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes recursively and reports success. Files are deleted directly; a directory is emptied
     * child by child first, because File.delete fails on a non-empty directory. A null path, or
     * one that is neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Stops at the first child that fails to delete and returns false, leaving the
                // remaining entries and the directory itself in place.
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

    private void repairOnClick() {

        /*Repair prograss dialog is created when clicking on the repair button*/
        bannerAdLayout.setVisibility(View.VISIBLE);
        // The progress dialog and the selected tab color appear at once; the real work runs 500 ms
        // later on the same main thread, giving the dialog a chance to draw first.
        progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait",
                "Image is processing");
        repairButton.setColorFilter(getResources().getColor(R.color.selected));
        repairText.setTextColor(getResources().getColor(R.color.selected));

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is launched while the app is in the background. The dialog is still
                // dismissed and the tab recolored below either way.
                if (!MyApplication.isApplicationSentToBackground(ImageEditActivity.this)) {
                    if (sourceBitmap != null) {
                        // Both helpers return the same BikesApp directory path. EraseImage gets
                        // directories, and the files are temp_img_temp.png and temp_img_ori.png.
                        // onActivityResult later reads temp_img_temp.png back from the directory
                        // EraseImage returns.
                        String CropPath = saveToInternalStorageCrop(sourceBitmap);
                        String outPutPath = saveToInternalStorageOriginal(sourceBitmap);
                        System.out.println("#### CropPath " + CropPath + " original " + outPutPath);
                        Intent targetIntent = new Intent(ImageEditActivity.this, EraseImage.class);
                        targetIntent.putExtra("image_Uri", outPutPath.toString());
                        targetIntent.putExtra("crop_image", CropPath.toString());
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(targetIntent, AUTO_BG_REMOVER_MODIFY);
                    } else {
                        Toast.makeText(ImageEditActivity.this, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_LONG).show();
                    }
                }
                // Dismissed on every path, including the background and missing-bitmap cases, so
                // the dialog never stays up.
                progressDialog.dismiss();
                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);
            }
        }, 500);
    }
private void saveFinalImageOnClick() {
    // The picker panels are hidden first. The screenshot is taken 500 ms later on the main thread,
    // after the dialog and visibility changes have had a chance to draw.
    bannerAdLayout.setVisibility(View.VISIBLE);
    /*saveIcon prograss dialog is created when clicking on the saveIcon button */
    frameScrollView.setVisibility(View.GONE);
    carScrollView.setVisibility(View.GONE);
    progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is saving");
    saveButton.setColorFilter(getResources().getColor(R.color.selected));
    saveText.setTextColor(getResources().getColor(R.color.selected));

    Handler mHandler = new Handler();
    mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {

            // The saved picture is whatever rootLayout draws at this moment. It is stored before
            // the foreground check, so a save completes even if ShareImage is not opened.
            Bitmap bi = getScreenShot();
            Uri savedImageURI = saveImageFilePermanent(bi);
            if (!MyApplication.isApplicationSentToBackground(getApplicationContext())) {
                Intent targetIntent = new Intent(ImageEditActivity.this, ShareImage.class);
                targetIntent.putExtra("imageToShare_uri", savedImageURI.toString());
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ImageEditActivity.this.startActivity(targetIntent);
            }
            progressDialog.dismiss();
            saveButton.setColorFilter(Color.WHITE);
            saveText.setTextColor(Color.WHITE);

        }
    }, 500);
}
/**
 * Writes image as a quality-100 PNG named temp_img_gal.png in the app-private BikesApp directory,
 * replacing any earlier copy. It returns the directory path, not the file path, so readers must
 * append the file name themselves.
 */
private String saveGalleryImageTemp(Bitmap image) {
        /*Saving the image to the app's internal storage*/
    ContextWrapper cw = new ContextWrapper(getApplicationContext());
    // app-private directory app_BikesApp
    File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
    File mypath = new File(directory, "temp_img_gal" + ".png");

    FileOutputStream fos = null;
    try {
        fos = new FileOutputStream(mypath);
        // Use the compress method on the BitMap object to write image to the OutputStream
        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    String filepath = directory.getAbsolutePath();
    return filepath;

}
    /**
     * Writes temp_img_temp.png. This is the same name onActivityResult reads back after EraseImage
     * returns, so the round trip depends on both sides using it.
     */
    private String saveToInternalStorageCrop(Bitmap bitmapImage) {
        /*Saving the image to the app's internal storage*/
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // app-private directory app_BikesApp
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_temp" + ".png");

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

        String filepath = directory.getAbsolutePath();


        return filepath;
    }

    /**
     * Writes temp_img_ori.png next to the crop copy and returns the shared directory path.
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // app-private directory app_BikesApp
        File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_ori" + ".png");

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
        String filepath = directory.getAbsolutePath();

        return filepath;
    }












    /**
     * Business Logic For the single Images
     */
    //sticker layout
    public ArrayList stickerViews;
    /**
     * Stickers are added to this layout, and getScreenShot captures it, so stickers appear in the
     * saved image.
     */
    public RelativeLayout rootLayout;
    public RelativeLayout stickerHeader;
    public TextView glassButtonText;
    public TextView mustacheText;
    public TextView hairstyleText;
    public TextView beardText;
    public TextView captionText;
    public TextView maskText;
    /**
     * The one sticker in edit mode. Every path that changes it first turns editing off on the
     * previous one, so at most one sticker is in edit mode.
     */
    public StickerView1 currentStickerView;


    /**
     * Transform state for the cut-out. The gesture listeners write these values, and
     * mTouchListener rebuilds the matrix from them after every event.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Used only in the gesture setup; ScaleListener uses its own 0.2 lower bound instead.
     */
    private float minScaleFactor = 0.1f;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Image alpha on a 0–255 scale, applied to the touched view on each touch event.
     */
    private int mAlpha = 255;

    /**
     * Static accessors on a given activity instance. A new value takes effect on the next touch
     * event, not at once.
     */
    public static int getImageAlphaValue(ImageEditActivity activity) {
        return activity.mAlpha;
    }

    public static void setImageAlphaValue(ImageEditActivity activity, int alpha) {
        activity.mAlpha = alpha;
    }
    /**
     * Reset and rebuilt on every touch, so it stores nothing between events except through the
     * scale, rotation and focus fields.
     */
    private Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private GestureDetector gestureDetector1;

    /**
     * Twenty frame thumbnail ids in the same order as the switch in settingFrames; onCreate uses
     * index 0 as the default selection.
     */
    public final int[] frameResIds = new int[]{R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
            R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13,
            R.id.frame14, R.id.frame15, R.id.frame16, R.id.frame17, R.id.frame18, R.id.frame19, R.id.frame20};
    /**
     * Twenty-six overlay thumbnail ids matching the switch in settingCarFrames.
     */
    public final int[] faceCropResIds = new int[]{R.id.facecrop1, R.id.facecrop2, R.id.facecrop3, R.id.facecrop4,
            R.id.facecrop5, R.id.facecrop6, R.id.facecrop7, R.id.facecrop8, R.id.facecrop9, R.id.facecrop10,
            R.id.facecrop11, R.id.facecrop12, R.id.facecrop13, R.id.facecrop14, R.id.facecrop15, R.id.facecrop16,
            R.id.facecrop17, R.id.facecrop18, R.id.facecrop19, R.id.facecrop20, R.id.facecrop21, R.id.facecrop22,
            R.id.facecrop23, R.id.facecrop24, R.id.facecrop25, R.id.facecrop26};
    /**
     * Flips alternate this flag; the flip icon shows flip_r after an odd number of flips and
     * flip_l after an even number.
     */
    public boolean isFlipped=false;
    public String stickerPrefix="glasses_";

    /**
     * Dispatches on the tapped view's id. Every branch first takes the current sticker out of edit
     * mode, then shows at most one panel and tints the matching tab. A tab that is already open is
     * hidden with INVISIBLE, not GONE.
     */
    public void performBtnClick(View view) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        switch (view.getId()) {
            case R.id.frame_layout:
                stickerHeader.setVisibility(View.GONE);
                stickerButton.setColorFilter(Color.WHITE);
                stickerText.setTextColor(Color.WHITE);
                carScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                if (frameScrollView.getVisibility() == View.VISIBLE) {
                    frameScrollView.setVisibility(View.INVISIBLE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);

                } else {
                    frameScrollView.setVisibility(View.VISIBLE);
                    frameButton.setColorFilter(getResources().getColor(R.color.selected));
                    frameText.setTextColor(getResources().getColor(R.color.selected));

                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);

                    // scroll to the selected frame after a short delay
                    Handler handler = new Handler();
                    // The 200 ms delay lets the newly visible scroll view lay out before the
                    // selected thumbnail's left edge is read; a view that was GONE has not been
                    // laid out.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameScrollView.smoothScrollTo(frameSelectButton.getLeft(), 0);
                        }
                    }, 200);
                }
                break;
            case R.id.car_layout:
                stickerHeader.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                if (carScrollView.getVisibility() == View.VISIBLE) {
                    carScrollView.setVisibility(View.INVISIBLE);
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                } else {
                    carScrollView.setVisibility(View.VISIBLE);
                    carButton.setColorFilter(getResources().getColor(R.color.selected));
                    carText.setTextColor(getResources().getColor(R.color.selected));
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                    stickerButton.setColorFilter(Color.WHITE);
                    stickerText.setTextColor(Color.WHITE);


                    // scroll to the selected car frame after a short delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            carScrollView.smoothScrollTo(carSelectButton.getLeft(), 0);
                        }
                    }, 200);
                }
                break;
            case R.id.sticker_layout:
                carButton.setColorFilter(Color.WHITE);
                carText.setTextColor(Color.WHITE);
                frameScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                carScrollView.setVisibility(View.GONE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                // The ad banner and the sticker header swap: opening the header hides the banner,
                // and closing it shows the banner again.
                if (stickerHeader.getVisibility() == View.VISIBLE) {
                    stickerHeader.setVisibility(View.INVISIBLE);
                    bannerAdLayout.setVisibility(View.VISIBLE);
                    stickerButton.setColorFilter(Color.WHITE);
                    stickerText.setTextColor(Color.WHITE);
                }
                else{
                    stickerHeader.setVisibility(View.VISIBLE);
                    bannerAdLayout.setVisibility(View.INVISIBLE);
                    stickerButton.setColorFilter(getResources().getColor(R.color.selected));
                    stickerText.setTextColor(getResources().getColor(R.color.selected));
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);

                }
                break;
            case R.id.fade_layout:
                stickerHeader.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.GONE);
                carScrollView.setVisibility(View.GONE);
                if (fadeSeekBar.getVisibility() == View.VISIBLE) {
                    fadeSeekBar.setVisibility(View.INVISIBLE);
                    fadeButton.setColorFilter(Color.WHITE);
                    fadeText.setTextColor(Color.WHITE);
                } else {
                    fadeSeekBar.setVisibility(View.VISIBLE);
                    fadeButton.setColorFilter(getResources().getColor(R.color.selected));
                    fadeText.setTextColor(getResources().getColor(R.color.selected));
                    carButton.setColorFilter(Color.WHITE);
                    carText.setTextColor(Color.WHITE);
                    frameButton.setColorFilter(Color.WHITE);
                    frameText.setTextColor(Color.WHITE);
                    stickerButton.setColorFilter(Color.WHITE);
                    stickerText.setTextColor(Color.WHITE);
                }
                break;

            // Flip is a one-shot action with no panel. Its tint is cleared after 300 ms, and the
            // frame tab is re-tinted only if the frame panel is still showing then.
            case R.id.flip_layout:
                stickerHeader.setVisibility(View.GONE);
                flipButton.setColorFilter(getResources().getColor(R.color.selected));
                flipText.setTextColor(getResources().getColor(R.color.selected));
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipButton.setColorFilter(Color.WHITE);
                        flipText.setTextColor(Color.WHITE);
                        // keep the frame button highlighted while the frames are shown
                        if (frameScrollView.getVisibility() == View.VISIBLE) {
                            frameButton.setColorFilter(getResources().getColor(R.color.selected));
                            frameText.setTextColor(getResources().getColor(R.color.selected));
                        }
                    }
                }, 300);
                isFlipped = !isFlipped;
                if (isFlipped)
                    flipImageView.setImageResource(R.drawable.flip_r);
                else
                    flipImageView.setImageResource(R.drawable.flip_l);
                // Type 2 mirrors left to right. sourceBitmap itself is replaced, so later fades
                // and repairs use the flipped image. The full-opacity result is shown, which
                // replaces any faded version on screen.
                if (sourceBitmap != null) sourceBitmap = flip(sourceBitmap, 2);
                erasedImageView.setImageBitmap(sourceBitmap);
                break;

            case R.id.repair_layout:
                bannerAdLayout.setVisibility(View.VISIBLE);
                stickerHeader.setVisibility(View.GONE);
                carScrollView.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                carButton.setColorFilter(Color.WHITE);
                carText.setTextColor(Color.WHITE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                stickerButton.setColorFilter(Color.WHITE);
                stickerText.setTextColor(Color.WHITE);
                // Panels close and tabs reset before repairOnClick shows its dialog and posts the
                // EraseImage launch.
                repairOnClick();
                break;
            case R.id.save_layout:
                bannerAdLayout.setVisibility(View.VISIBLE);
                stickerHeader.setVisibility(View.GONE);
                carScrollView.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.GONE);
                fadeSeekBar.setVisibility(View.GONE);
                carButton.setColorFilter(Color.WHITE);
                carText.setTextColor(Color.WHITE);
                frameButton.setColorFilter(Color.WHITE);
                frameText.setTextColor(Color.WHITE);
                fadeButton.setColorFilter(Color.WHITE);
                fadeText.setTextColor(Color.WHITE);
                repairButton.setColorFilter(Color.WHITE);
                repairText.setTextColor(Color.WHITE);
                stickerButton.setColorFilter(Color.WHITE);
                stickerText.setTextColor(Color.WHITE);
                // The repair tab is reset here as well, since saving follows the same
                // dialog-and-delay pattern as repair.
                saveFinalImageOnClick();
                break;
        }
    }

    /**
     * Here we are updating the background with the selected frame
     */

    public void settingFrames(View view) {

        // Moves the selection marker from the previous thumbnail to the tapped one, then maps the
        // id to a zero-based position. For example, frame7 gives position 6, which loads back_7.
        // An unmatched id leaves position 0 and loads back_1.
        frameSelectButton.setBackgroundResource(0);
        frameSelectButton.setImageAlpha(255);
        frameSelectButton = (ImageButton) findViewById(view.getId());
        frameSelectButton.setBackgroundResource(R.drawable.bg_button);
        frameSelectButton.setImageAlpha(150);
        int position = 0;
        switch (view.getId()) {
            case R.id.frame1:
                position = 0;
                break;
            case R.id.frame2:
                position = 1;
                break;
            case R.id.frame3:
                position = 2;
                break;
            case R.id.frame4:
                position = 3;
                break;
            case R.id.frame5:
                position = 4;
                break;
            case R.id.frame6:
                position = 5;
                break;
            case R.id.frame7:
                position = 6;
                break;
            case R.id.frame8:
                position = 7;
                break;
            case R.id.frame9:
                position = 8;
                break;
            case R.id.frame10:
                position = 9;
                break;
            case R.id.frame11:
                position = 10;
                break;
            case R.id.frame12:
                position = 11;
                break;
            case R.id.frame13:
                position = 12;
                break;
            case R.id.frame14:
                position = 13;
                break;
            case R.id.frame15:
                position = 14;
                break;
            case R.id.frame16:
                position = 15;
                break;
            case R.id.frame17:
                position = 16;
                break;
            case R.id.frame18:
                position = 17;
                break;
            case R.id.frame19:
                position = 18;
                break;
            case R.id.frame20:
                position = 19;
                break;

        }
        System.out.println("Position :" + position);
        int resID = getResources().getIdentifier("back_" + (position + 1), "drawable", getPackageName());
        // The previous background is recycled before decoding the next one, so only one background
        // bitmap is held at a time.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resID);
        backgroundBitmap = ReSizeImage.resizeImageToNewSize(backgroundBitmap, screenWidth, screenWidth);
        backgroundImageView.setImageBitmap(backgroundBitmap);

    }


    public void settingCarFrames(View view) {

        // Same flow as settingFrames for the 26 overlays: facecrop24 gives position 23, which
        // loads facecrop_24, and that drawable is resized to a screenWidth square.
        carSelectButton.setBackgroundResource(0);
        carSelectButton.setImageAlpha(255);
        carSelectButton = (ImageButton) findViewById(view.getId());
        carSelectButton.setBackgroundResource(R.drawable.bg_button);
        carSelectButton.setImageAlpha(150);
        int position = 0;
        switch (view.getId()) {
            case R.id.facecrop1:
                position = 0;
                break;
            case R.id.facecrop2:
                position = 1;
                break;
            case R.id.facecrop3:
                position = 2;
                break;
            case R.id.facecrop4:
                position = 3;
                break;
            case R.id.facecrop5:
                position = 4;
                break;
            case R.id.facecrop6:
                position = 5;
                break;
            case R.id.facecrop7:
                position = 6;
                break;
            case R.id.facecrop8:
                position = 7;
                break;
            case R.id.facecrop9:
                position = 8;
                break;
            case R.id.facecrop10:
                position = 9;
                break;
            case R.id.facecrop11:
                position = 10;
                break;
            case R.id.facecrop12:
                position = 11;
                break;
            case R.id.facecrop13:
                position = 12;
                break;
            case R.id.facecrop14:
                position = 13;
                break;
            case R.id.facecrop15:
                position = 14;
                break;
            case R.id.facecrop16:
                position = 15;
                break;
            case R.id.facecrop17:
                position = 16;
                break;
            case R.id.facecrop18:
                position = 17;
                break;
            case R.id.facecrop19:
                position = 18;
                break;
            case R.id.facecrop20:
                position = 19;
                break;
            case R.id.facecrop21:
                position = 20;
                break;
            case R.id.facecrop22:
                position = 21;
                break;
            case R.id.facecrop23:
                position = 22;
                break;
            case R.id.facecrop24:
                position = 23;
                break;
            case R.id.facecrop25:
                position = 24;
                break;
            case R.id.facecrop26:
                position = 25;
                break;

        }
        System.out.println("Position :" + position);
        int resID = getResources().getIdentifier("facecrop_" + (position + 1), "drawable", getPackageName());
        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        carBitmap = BitmapFactory.decodeResource(getResources(), resID);
        carBitmap = ReSizeImage.resizeImageToNewSize(carBitmap, screenWidth, screenWidth);
        carImageView.setImageBitmap(carBitmap);
    }

    /**
     * The back key only shows the exit panel; leaving happens through its yes button.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * creating and initializing the Images
     */
    private void settingGalleryImageToImageView(String galImageUri) {
        // Decodes temp_img.png from the app-private BikesApp directory into sourceBitmap and shows
        // it. A missing file is only logged; any other exception shows a toast and reopens the
        // gallery.
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // app-private directory app_BikesApp
            File directory = cw.getDir("BikesApp", Context.MODE_PRIVATE);
            File inFile = new File(directory, "temp_img" + ".png");
            System.out.println("File size in ForegroundEdit activity : " + inFile.length());

            System.out.println("Temp image path :" + inFile.getAbsolutePath());
            try (FileInputStream in = new FileInputStream(inFile)) {
                sourceBitmap = BitmapFactory.decodeStream(in); // getting bitmap from the temp file
            }
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;
            float realHeight = getResources().getDisplayMetrics().density;
            // 70 dp is kept free below the image: at density 3.0 that is 210 px, so on a 1080×2340
            // screen the size passed to the resize is 1080 by 2130.
            int mediumHeight = (int) (realHeight * 70);
            if (sourceBitmap != null) {
                // Bitmaps 10 px or smaller on either side are not resized or shown, though
                // sourceBitmap still holds the decoded result.
                if (sourceBitmap.getWidth() > 10 && sourceBitmap.getHeight() > 10) {
                    sourceBitmap = ReSizeImage.resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight - mediumHeight);
                    erasedImageView.setImageBitmap(sourceBitmap);

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Toast.makeText(this, "Incompatible image! Choose another image", Toast.LENGTH_SHORT).show();
            openGallery();
        }

    }
    /**
     * Builds a sticker from the drawable id and wires its callbacks to stickerViews and
     * rootLayout. A new sticker fills its parent, centered, and enters edit mode. It always
     * returns null.
     */
    public String addStickerView(int resID) {

        StickerView1 stickerView = new StickerView1(this);
            stickerView.setBitmap(BitmapFactory.decodeResource(getResources(), resID));
            stickerView.setImageResource(resID);
            stickerView.setOperationListener(new StickerView1.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Deletion removes the sticker from the list and from the layout, so both stay
                    // in step.
                    stickerViews.remove(stickerView);
                    rootLayout.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView1 stickerView) {
                    if (currentStickerView != null) {
                        currentStickerView.setInEdit(false);
                    }
                    currentStickerView = stickerView;
                    currentStickerView.setInEdit(true);
                    currentStickerView.bringToFront();
                }

                @Override
                public void onNext(StickerView1 stickerView) {

                }

                @Override
                public void onTop(StickerView1 stickerView) {
                    // Moves the sticker to the end of stickerViews unless it is already last; only
                    // the list order changes here.
                    int position = stickerViews.indexOf(stickerView);
                    if (position == stickerViews.size() - 1) {
                        return;
                    }
                    StickerView1 stickerTemp = (StickerView1) stickerViews.remove(position);
                    stickerViews.add(stickerViews.size(), stickerTemp);
                }

                @Override
                public void onRotate(StickerView1 stickerView) {
                    // Assumes currentStickerView is already set, which holds once any sticker has
                    // gone through setCurrentEdit1.
                    currentStickerView.setInEdit(false);
                    currentStickerView = stickerView;
                    currentStickerView.setInEdit(true);
                    currentStickerView.bringToFront();
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            System.out.println("#$$$%$#size" + stickerViews.size());
            // Stickers are added while the list holds 9 or fewer, so the tenth is accepted at size
            // 9 and an eleventh is refused with a toast.
            if (stickerViews.size() <= 9) {
                rootLayout.addView(stickerView, layoutParams);
                stickerViews.add(stickerView);
                stickerHeader.setVisibility(View.INVISIBLE);
                setCurrentEdit1(stickerView);

            } else {
                Toast.makeText(this, "remove some stickers to add more stickers", Toast.LENGTH_SHORT).show();

            }
            return null;

    }


    /**
     * Shows a fixed 21-cell grid of drawables named by stickerPrefix and an index starting at 1. A
     * tap adds that sticker to the canvas and marks the cell.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        public final Context context;
        public final String stickerPrefix;
        /**
         * -1 means no cell is marked; a tap stores its position, and rebinding draws the border on
         * that cell only.
         */
        public int selectedPosition = -1;

        public CustomAdapter(Context c,String path) {
            context = c;
            stickerPrefix=path;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickergridview, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            if (selectedPosition == position) {
                holder.imageView.setBackgroundResource(R.drawable.sticker_border);
            } else {
                holder.imageView.setBackgroundResource(R.drawable.remove_stickerborder);
            }
            // The name is built as prefix plus position+1, so with "beard_" position 4 resolves to
            // beard_5.
            final int resID = getResources().getIdentifier(stickerPrefix + (position + 1), "drawable", getPackageName());

            int spaceBetweenItem =getResources().getDisplayMetrics().widthPixels;
            // Each cell is a square one third of the screen width, matching the three-column grid.
            holder.itemLayout.getLayoutParams().width = spaceBetweenItem / 3;
            holder.itemLayout.getLayoutParams().height = spaceBetweenItem / 3;
            Glide.with(context).load(resID).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int resId = getResources().getIdentifier(stickerPrefix + (position + 1), "drawable", getPackageName());
                    addStickerView(resId);
                    stickerHeader.setVisibility(View.INVISIBLE);
                    bannerAdLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setBackgroundResource(0);
                    // notifyDataSetChanged rebinds every cell, so the previously marked cell loses
                    // its border and the new one gains it.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
                // Fixed at 21, so each prefix needs drawables numbered 1 to 21.
                return 21;

        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final RelativeLayout itemLayout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView1);
                itemLayout = itemView.findViewById(R.id.sticker_layout);
            }
        }
    }
    /**
     * Same hand-off as the onEdit callback, except the new sticker is not brought to the front.
     */
    private void setCurrentEdit1(StickerView1 stickerView) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        this.currentStickerView = stickerView;
        currentStickerView.setInEdit(true);

    }

    /**
     * Type 1 mirrors top to bottom, type 2 left to right, and any other value returns null. The
     * filter flag smooths the copy, and the source bitmap is left unchanged.
     */
    public Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        Bitmap flippedBitmap = null;

        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
            flippedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
            flippedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        return flippedBitmap;
    }

    /**
     * The drawing cache copy is used only to find the size. The view is then drawn again into a
     * fresh ARGB_8888 bitmap, which is returned.
     */
    public Bitmap getScreenShot() {
        View view = this.findViewById(R.id.root_Layout_main);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }


    public void initialize_sinnleImagesGesture1() {

        // Needs sourceBitmap already loaded. The focus starts at the image center; at scale 1 the
        // scaled center equals the focus, so the translation is 0.
        mImageWidth = sourceBitmap.getWidth();
        mImageHeight = sourceBitmap.getHeight();
        mFocusX = mImageWidth / 2;
        mFocusY = mImageHeight / 2;
        float cx = mImageWidth * mScaleFactor / 2.0f;
        float cy = mImageHeight * mScaleFactor / 2.0f;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // If the scale is at or below 0.1, it becomes 0.2 and a second scale is applied on top of
        // the first.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.2f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - cx, mFocusY - cy);
        // only the erasedImageView gets the touch listener
        erasedImageView.setOnTouchListener(mTouchListener);
        erasedImageView.setImageMatrix(mMatrix);
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());

    }

    /**
     * Sends each event through the four detectors, then rebuilds the matrix from scratch: scale,
     * then rotate about the scaled center, then translate that center onto the focus point. Any
     * exception is logged and the event is still consumed.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            stickerButton.setColorFilter(Color.WHITE);
            stickerText.setTextColor(Color.WHITE);

            try {
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                mScaleDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                gestureDetector1.onTouchEvent(event);
                // Example: a 400×300 image at scale 1.5 has its scaled center at (300, 225); with
                // the focus at (500, 400) the translation is (200, 175).
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX,
                        mFocusY - scaledImageCenterY);
                ImageView view1 = (ImageView) view;
                view1.setImageMatrix(mMatrix);
                // The int overload of ImageView.setAlpha is used here, so mAlpha is read on the
                // 0–255 scale.
                view1.setAlpha(mAlpha);
            } catch (Exception e) {
                Log.e("Exception :", e.getMessage());
            }

            return true;
        }
    };


    /**
     * All the listeners are included here.
     */


    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Multiplies the running scale by this step's factor and clamps the result to 0.2–3: 2.8 ×
         * 1.2 = 3.36, which is stored as 3.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Don't let the object get too small or too large.
            float mScaleFactor1;
            mScaleFactor1 = detector.getScaleFactor();
            mScaleFactor *= mScaleFactor1;
            mScaleFactor =
                    Math.max(0.2f, Math.min(mScaleFactor, 3f));

            return true;
        }
    }

    public class RotateListener
            extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted, so the image turns opposite to the sign the detector
            // reports.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    public class MoveListener
            extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the focus movement, then clamps the focus to the view's bounds so the image
            // center can't be dragged outside erasedImageView.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            if (mFocusX <= 0) {
                mFocusX = 0;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            }
            if (mFocusX >= erasedImageView.getWidth()) {
                mFocusX = erasedImageView.getWidth();
            }
            if (mFocusY >= erasedImageView.getHeight()) {
                mFocusY = erasedImageView.getHeight();
            }
            return true;
        }
    }

    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true from onDown is needed for the detector to go on and report the double
            // tap.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            System.out.println("####### on Double tap");
            // Resets scale and rotation, moves the focus back to the image center through the
            // setup method, and clears the matrix; the next touch rebuilds it from these values.
            mScaleFactor = 1.f;
            mRotationDegrees = 0.f;
            initialize_sinnleImagesGesture1();
            erasedImageView.setImageMatrix(null);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap backgroundImage = null;
        // The gallery result is decoded and resized, saved as a temporary PNG, and passed to
        // CropViewActivity. A null Uri only shows a toast; a cancelled pick shows a toast and
        // finishes.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            System.out.println("!!! URi " + imageUri);
            if (imageUri == null) {
                Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) inputStream.close();
                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;

                    float durat = getResources().getDisplayMetrics().density;
                    // 50 dp is kept free here, unlike the 70 dp used when the cut-out is shown.
                    int heit = (int) (durat * 50);
                    backgroundImage = ReSizeImage.resizeImageToNewSize(image, screenWidth, screenHeight - heit);
                    if (backgroundImage != null) {
                        if (backgroundImage.getWidth() > 10 && backgroundImage.getHeight() > 10) {
                            // The resized copy is recycled once saved; CropViewActivity gets the
                            // directory path holding temp_img_gal.png.
                            String savedImagePath = saveGalleryImageTemp(backgroundImage);
                            backgroundImage.recycle();
                            Intent intent = new Intent(ImageEditActivity.this, CropViewActivity.class);
                            intent.putExtra("imageUri", savedImagePath);
                            intent.putExtra("cat","foreGround");
                            startActivity(intent);

                        }

                    }
                } catch (Exception e) {
                    System.out.println("@@@@ :" + e.getMessage());
                    Toast.makeText(ImageEditActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (OutOfMemoryError er) {
                    System.out.println("Out of memory");
                    Log.e("BgEditImageActivity :", er.getMessage());
                    Intent intent = new Intent(ImageEditActivity.this, CropViewActivity.class);
                    intent.putExtra("imageUri", imageUri.toString());
                    intent.putExtra("cat","foreGround");
                    startActivity(intent);
                }

            }
        } else if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_CANCELED) {
            Toast.makeText(ImageEditActivity.this, "Please choose any image for continue.", Toast.LENGTH_SHORT).show();
            finish();

        }
        /**
         * Setting the value from background remover
         */
            if(requestCode == AUTO_BG_REMOVER_MODIFY && resultCode == RESULT_OK){
                // This check runs separately from the gallery branch above. "erase_image" holds a
                // directory, and the edited cut-out is read from temp_img_temp.png inside it,
                // replacing sourceBitmap.
                String imageUri = data.getStringExtra("erase_image");
                Uri imgUri = Uri.parse(imageUri);
                final File inFile = new File(imageUri, "temp_img_temp" + ".png");
                try (FileInputStream in = new FileInputStream(inFile)) {
                         sourceBitmap = BitmapFactory.decodeStream(in);



                } catch (IOException e) {
                    e.printStackTrace();
                }
                erasedImageView.setImageBitmap(sourceBitmap);

            }
    }

    @Override
    public void onDestroy() {
        // All three bitmaps are recycled and nulled, and the cache directory is emptied, before
        // the superclass teardown runs.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * From Android 13 the storage checks are skipped. Before that, write is checked first and the
     * && short-circuits, so read is requested only after write is granted; each grant reopens this
     * method through onRequestPermissionsResult.
     */
    public void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE)
                && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_GALLERY_REQUEST);
        }
    }
    public Snackbar snackbar;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CHECK_PERMISSION_REQUEST_WRITE_STORAGE || requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // Only the first result is read, since each request here asks for a single permission;
            // an empty array means the request was interrupted.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Environment.getExternalStorageDirectory().canWrite();
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                openGallery();
            } else {
                // On denial a snackbar offers ENABLE, which opens this app's system settings page
                // in a new task kept out of history and recents.
                snackbar = Snackbar.make(this.findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });
                snackbar.setActionTextColor(Color.RED);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the shared consent preferences are still null, an AdmobConsent is constructed on
        // restart; onCreate does not run again at this point.
        if(AdmobConsent.sharedPreferences_consent == null){
            AdmobConsent admobConsent = new AdmobConsent(this);
        }
    }
}
