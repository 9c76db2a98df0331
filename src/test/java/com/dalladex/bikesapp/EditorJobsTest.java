/*
 * Walks the foreground, frame and face-add editors from the entry the user taps, under Robolectric
 * with native graphics. fromHome taps a home entry, follows the started SelectFrameActivity, lays
 * out its thumbnail grid and taps one thumbnail to reach an editor. Screens.pick and
 * Screens.cutOut then answer the editors' gallery requests with generated blue pictures that hold
 * a red square. The tests check the bitmap each editor shows, the order of its layers, which
 * frame, car or sticker button it marks as chosen, and where its other buttons lead, including a
 * more-apps grid fed by a local HTTP server.
 */
package com.dalladex.bikesapp;

import static com.dalladex.bikesapp.BackgroundJobTest.laidOut;
import static com.dalladex.bikesapp.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.bikesapp.util.ChooseImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Foreground, frames and face add, each from the home screen on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    /**
     * entry is the home button's id and thumbnail the adapter position in the selection grid. The
     * editor class fixes both the expected started screen and the returned type.
     */
    private static <T extends android.app.Activity> T fromHome(int entry, int thumbnail, Class<T> editor) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        // follow throws if the home screen started anything other than the selection screen.
        SelectFrameActivity select = follow(home, SelectFrameActivity.class);
        // Pending main-thread work runs for 100 ms before the grid is laid out.
        idle(100);
        // findViewHolderForAdapterPosition only finds holders that are bound, so the grid is laid
        // out before the lookup.
        RecyclerView grid = laidOut(select.findViewById(R.id.recycleViewabove));
        grid.findViewHolderForAdapterPosition(thumbnail).itemView.findViewById(R.id.imageView).performClick();
        return follow(select, editor);
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // Only works while the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void cutOutBetweenBackAndFront() throws Exception {
        // Thumbnail position 3 of the front-and-back entry leads to an editor that marks frame4 as
        // chosen, one above the position.
        ForegroundEditImageActivity editor = fromHome(R.id.front_and_back_button, 3, ForegroundEditImageActivity.class);
        assertEquals("foreGround", editor.category);
        // cutOut picks a 200 x 300 picture, outlines it 20 pixels in from its edges and uses the
        // cut, which opens a new editor of the same class.
        ForegroundEditImageActivity edited = cutOut(editor, picture(200, 300, 80), ForegroundEditImageActivity.class);
        Bitmap cut = shown(edited.erasedImageView);
        // The middle of the cut-out is the red square.
        assertEquals(0xFFFF0000, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // back_N behind the cut-out, front_N in front of it
        ViewGroup root = edited.rootLayout;
        // In a ViewGroup a lower child index draws first, so this index order puts the background
        // behind the cut and the cut behind the car layer.
        assertTrue(root.indexOfChild(edited.backgroundImageView) < root.indexOfChild(edited.erasedImageView));
        assertTrue(root.indexOfChild(edited.erasedImageView) < root.indexOfChild(edited.carImageView));
        assertSame(edited.findViewById(R.id.frame4), edited.selectedFrameButton);

        // The car layout opens the car buttons. Picking car7 and then frame2 each moves the
        // matching selection.
        edited.findViewById(R.id.car_layout).performClick();
        edited.findViewById(R.id.car7).performClick();
        assertSame(edited.findViewById(R.id.car7), edited.selectedCarButton);
        edited.findViewById(R.id.frame2).performClick();
        assertSame(edited.findViewById(R.id.frame2), edited.selectedFrameButton);
    }

    @Test
    public void photoInsideAFrameThroughTheRectangleCrop() throws Exception {
        FrameEditImageActivity editor = fromHome(R.id.frames_button, 4, FrameEditImageActivity.class);
        // Thumbnail position 4 ends up as the static currentImageIndex, 4.
        assertEquals(4, FrameEditImageActivity.currentImageIndex);
        // The frame editor asks for a gallery picture when it opens. Answering it shows the crop
        // layout.
        pick(editor, picture(200, 300, 80));
        assertEquals(View.VISIBLE, editor.cropLayout.getVisibility());
        // Square crop, then done. After 500 ms of looper time the crop layout is hidden and the
        // photo is shown.
        editor.squareCropButton.performClick();
        editor.doneButton.performClick();
        idle(500);
        assertEquals(View.INVISIBLE, editor.cropLayout.getVisibility());
        Bitmap photo = shown(editor.erasedImageView);
        // the square crop of the middle of the picture
        assertEquals(photo.getWidth(), photo.getHeight(), 1);
        assertEquals(0xFFFF0000, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        assertEquals(0xFF0000FF, photo.getPixel(2, 2));
        editor.findViewById(R.id.frame9).performClick();
        assertSame(editor.findViewById(R.id.frame9), editor.selectedFrameButton);
    }

    @Test
    public void landscapeFrameHoldsThePhotoInItsOwnLayout() throws Exception {
        // Starts at the selection screen with value frame, switches to landscape frames and taps
        // position 6 to reach FrameEditImageActivityL.
        SelectFrameActivity select = Robolectric.buildActivity(SelectFrameActivity.class,
                new android.content.Intent().putExtra("value", "frame")).setup().get();
        select.landscapeFrameButton.performClick();
        idle(100);
        laidOut(select.findViewById(R.id.recycleViewabove)).findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.imageView).performClick();
        FrameEditImageActivityL editor = follow(select, FrameEditImageActivityL.class);
        // A 300 x 200 landscape picture, rotated once before done, comes out taller than it is
        // wide.
        pick(editor, picture(300, 200, 60));
        editor.rotateButton.performClick();
        editor.doneButton.performClick();
        idle(500);
        Bitmap photo = shown(editor.erasedImageView);
        assertTrue(photo.getHeight() > photo.getWidth());
        // The photo view sits two levels below the root layout, inside a holder of its own.
        assertSame(editor.rootLayout, editor.erasedImageView.getParent().getParent());
    }

    @Test
    public void frameEditorsTakeFramesAndFlipBeforeThePhoto() throws Exception {
        // Both frame editors are built directly with cat frame, without going through the
        // selection screen.
        FrameEditImageActivity portrait = Robolectric.buildActivity(FrameEditImageActivity.class,
                new android.content.Intent().putExtra("cat", "frame")).setup().get();
        // Flip already works before any photo is picked.
        portrait.findViewById(R.id.flip_layout).performClick();
        assertTrue(portrait.flipped);
        FrameEditImageActivityL editor = Robolectric.buildActivity(FrameEditImageActivityL.class,
                new android.content.Intent().putExtra("cat", "frame")).setup().get();
        // The frame is chosen and flip pressed before any picture exists.
        editor.findViewById(R.id.frame3).performClick();
        editor.findViewById(R.id.flip_layout).performClick();
        assertSame(editor.findViewById(R.id.frame3), editor.selectedFrameButton);
        // the photo picked then goes into the frame chosen before
        pick(editor, picture(300, 200, 60));
        editor.doneButton.performClick();
        idle(500);
        // After done the landscape editor shows a bitmap, placed as in the landscape test.
        assertNotNull(shown(editor.erasedImageView));
        assertSame(editor.rootLayout, editor.erasedImageView.getParent().getParent());
    }

    @Test
    public void fadingTheFaceMakesItSeeThrough() throws Exception {
        // The square is as big as the 200 x 200 picture, so the whole picture is red. The face
        // editor is then opened on the folder path.
        handOn(picture(200, 200, 200), "temp_img.png");
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class,
                new android.content.Intent().putExtra("imageUri", appDir().getAbsolutePath())).setup().get();
        // Progress 50 has to leave the middle pixel at alpha 127 within 2, so the shown bitmap
        // itself becomes see-through.
        editor.fadeSeekBar.setProgress(50);
        Bitmap face = shown(editor.erasedImageView);
        assertEquals(127, android.graphics.Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)), 2);
    }

    @Test
    public void aCameraPictureThatCannotBeReadLeavesTheChoiceOpen() {
        // A FileProvider is created under the app's provider authority, so that the camera button
        // can get a content uri for its photo file.
        android.content.pm.ProviderInfo files = new android.content.pm.ProviderInfo();
        files.authority = "com.dalladex.bikesapp.provider";
        files.grantUriPermissions = true;
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(files);
        // A capture activity is registered for ACTION_IMAGE_CAPTURE, so that the package manager
        // resolves the camera intent.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        choose.cameraButton.performClick();
        // the camera says it took the photo but left its file empty
        android.content.Intent request = org.robolectric.Shadows.shadowOf(choose).getNextStartedActivityForResult().intent;
        // The result is OK, with an empty intent and an empty file. The screen has to stay open
        // and keep its crop layout hidden.
        org.robolectric.Shadows.shadowOf(choose).receiveResult(request, android.app.Activity.RESULT_OK, new android.content.Intent());
        assertFalse(choose.isFinishing());
        assertEquals(View.INVISIBLE, choose.cropLayout.getVisibility());
    }

    @Test
    public void faceAddMoreAppsOpenTheirStorePage() throws Exception {
        // PicassoProvider gives Picasso its context, so it is created before the screen loads
        // icons.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.dalladex.bikesapp.com.squareup.picasso");
        com.sun.net.httpserver.HttpServer feed = feedServer();
        try {
            ChooseImageActivity choose = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
            // the screen reads the list it has downloaded again once it has the window
            choose.onWindowFocusChanged(true);
            // Each round runs 500 ms of looper time. waitFor repeats this up to 200 times, until
            // the grid has an adapter.
            assertTrue(waitFor(() -> {
                idle(500);
                return choose.gridView.getAdapter() != null;
            }));
            // The feed lists three apps. Clicking position 2 opens the store page of the third.
            assertEquals(3, choose.gridView.getAdapter().getCount());
            choose.gridView.performItemClick(null, 2, 2);
            assertEquals("market://details?id=com.example.blueframes",
                    org.robolectric.Shadows.shadowOf(choose).getNextStartedActivity().getDataString());
        } finally {
            feed.stop(0);
        }
    }

    @Test
    public void faceIntoABikePictureWithStickers() throws Exception {
        // Face add runs home, then the choose screen, a gallery pick, a square crop, the free-hand
        // crop and finally the face editor.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.face_add_buttonn).performClick();
        ChooseImageActivity choose = follow(home, ChooseImageActivity.class);
        choose.galleryButton.performClick();
        pick(choose, picture(200, 300, 80));
        assertEquals(View.VISIBLE, choose.cropLayout.getVisibility());
        choose.squareButton.performClick();
        choose.doneButton.performClick();
        CropViewActivity crop = follow(choose, CropViewActivity.class);
        // The crop screen gets the facecut category. The square crop left its picture square
        // within one pixel.
        assertEquals("facecut", crop.category);
        assertEquals(crop.OriginalImages.getWidth(), crop.OriginalImages.getHeight(), 1);
        // The outline runs 20 pixels in from each edge, enclosing the red middle.
        outline(crop.cropView, 20, 20, crop.OriginalImages.getWidth() - 20, crop.OriginalImages.getHeight() - 20);
        crop.doneButton.performClick();
        idle(1500);
        crop.useImageButton.performClick();
        idle(500);
        ImageEditActivity editor = follow(crop, ImageEditActivity.class);
        Bitmap face = shown(editor.erasedImageView);
        assertEquals(0xFFFF0000, face.getPixel(face.getWidth() / 2, face.getHeight() / 2));

        // facecrop5 becomes the selected button. After 600 ms the sticker header is shown.
        editor.findViewById(R.id.facecrop5).performClick();
        assertSame(editor.findViewById(R.id.facecrop5), editor.carSelectButton);
        idle(600);
        assertEquals(View.VISIBLE, editor.stickerHeader.getVisibility());
        // The hairstyle tab fills the sticker list. Tapping its first item adds one StickerView1
        // to the editor.
        editor.hairstyleText.performClick();
        RecyclerView stickers = laidOut(editor.findViewById(R.id.sticker_recyclerlayout));
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        assertEquals(1, editor.stickerViews.size());
        StickerView1 sticker = (StickerView1) editor.stickerViews.get(0);
        // The sticker is measured and laid out at 300 x 300 by hand, so its touch areas have a
        // size.
        sticker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 300, 300);
        // drag the sticker from its middle, then touch its delete corner
        stroke(sticker, 150, 150, 170, 160, 190, 170, 190, 170);
        assertSame(sticker, editor.currentStickerView);
        // The point (118, 118) moved by the drag's 40 right and 20 down gives (158, 138). A tap
        // there removes the sticker from the list and from the root layout.
        float left = 150 - 32 + 40, top = 150 - 32 + 20;
        stroke(sticker, left, top, left, top);
        assertEquals(0, editor.stickerViews.size());
        assertEquals(-1, editor.rootLayout.indexOfChild(sticker));

        // Back, then yes, then the dialog's negative button leads home. That start is read from
        // the application's shadow rather than the editor's.
        editor.onBackPressed();
        editor.yesButton.performClick();
        idle(10);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
