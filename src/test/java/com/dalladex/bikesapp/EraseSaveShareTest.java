/*
 * Checks erasing, saving and sharing from the background editor, opened the way the crop screen
 * opens it. eraseScreen follows the editor's erase button into EraseImage and draws its eraser
 * view once. Strokes from Screens then edit its bitmap, and undo and redo move through its
 * UndoArray history, which grows asynchronously, hence the waitFor calls. The erase result goes
 * back to the editor through receiveResult. The save tests check that each editor's
 * saveImageFilePermanent closes its output stream, and what the ShareImage screen started by the
 * save button shows and sends.
 */
package com.dalladex.bikesapp;

import static com.dalladex.bikesapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dalladex.bikesapp.component.EraserImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Erase, save and share, from an editor that shows a cut-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseSaveShareTest {

    /** The background editor as the crop screen opens it, with a red cut-out. */
    private static BgEditImageActivity editor() throws Exception {
        // A 200-pixel square in a 200 x 200 picture fills it, so the cut-out is red all over.
        handOn(picture(200, 200, 200), "temp_img.png");
        return Robolectric.buildActivity(BgEditImageActivity.class,
                new Intent().putExtra("imageUri", appDir().getAbsolutePath())).setup().get();
    }

    /**
     * Throws ClassCastException unless the editor shows a BitmapDrawable.
     */
    private static Bitmap shown(BgEditImageActivity editor) {
        return ((BitmapDrawable) editor.erasedImageView.getDrawable()).getBitmap();
    }

    /** The erase screen that the editor's erase button opens, drawn once as the window would. */
    private static EraseImage eraseScreen(BgEditImageActivity editor) {
        // The erase button starts EraseImage for a result only after main-thread tasks run, so 600
        // ms of looper time comes first.
        editor.findViewById(R.id.repair_layout).performClick();
        idle(600);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // EraseImage is built with the very request intent, so that its result can be handed back
        // against that request.
        EraseImage erase = Robolectric.buildActivity(EraseImage.class, request).setup().get();
        EraserImplementation eraser = erase.eraserImplementation;
        // Drawing once onto a bitmap of the view's own size gives the eraser the draw a window
        // would, before any touch arrives.
        eraser.draw(new Canvas(Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888)));
        return erase;
    }

    @Test
    public void erasedStrokesComeBackClearedToTheEditor() throws Exception {
        BgEditImageActivity editor = editor();
        EraseImage erase = eraseScreen(editor);
        Intent request = erase.getIntent();
        EraserImplementation eraser = erase.eraserImplementation;

        // Manual eraser with brush progress 80. A stroke at y 260 clears around y 160 because of
        // the 100-pixel offset.
        erase.eraserButton.performClick();
        erase.seek_brush.setProgress(80);
        // the brush works 100 pixels above the finger
        stroke(eraser, 60, 260, 80, 260, 100, 260, 120, 260, 140, 260, 160, 260);
        assertEquals(0, Color.alpha(eraser.getBitmap().getPixel(110, 160)));
        // After one stroke the history holds two entries. Undo brings the red back at (110, 160),
        // and redo clears it again.
        assertTrue(waitFor(() -> eraser.UndoArray.size() == 2));
        erase.undoButton.performClick();
        assertEquals(0xFFFF0000, eraser.getBitmap().getPixel(110, 160));
        erase.redoButton.performClick();
        assertEquals(0, Color.alpha(eraser.getBitmap().getPixel(110, 160)));

        // Done sets RESULT_OK. The result is then handed to the editor under the request it
        // answers.
        erase.doneButton.performClick();
        idle(600);
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(erase).getResultIntent());
        Bitmap erased = shown(editor);
        // (110, 160) was erased. (110, 250) is 90 pixels below the erased line and stays red.
        assertEquals(0, Color.alpha(erased.getPixel(110, 160)));
        assertEquals(0xFFFF0000, erased.getPixel(110, 250));
    }

    @Test
    public void theHistoryFollowsEachEdit() throws Exception {
        EraseImage erase = eraseScreen(editor());
        EraserImplementation eraser = erase.eraserImplementation;
        erase.eraserButton.performClick();
        erase.seek_brush.setProgress(80);
        // This stroke at y 260 erases around y 160, and undo then drops it.
        stroke(eraser, 60, 260, 80, 260, 100, 260, 120, 260);
        assertTrue(waitFor(() -> eraser.UndoArray.size() == 2));
        erase.undoButton.performClick();
        // a new stroke after an undo: there is nothing left to redo
        stroke(eraser, 60, 150, 80, 150, 100, 150, 120, 150);
        // Still two entries: the undone stroke is gone and the new one at y 150, which erased
        // around y 50, took its place.
        assertTrue(waitFor(() -> eraser.UndoArray.size() == 2));
        erase.redoButton.performClick();
        // (90, 50) was cleared by the second stroke. (90, 160) is red again because the first
        // stroke was undone.
        assertEquals(0, Color.alpha(eraser.getBitmap().getPixel(90, 50)));
        assertEquals(0xFFFF0000, eraser.getBitmap().getPixel(90, 160));

        // a tap of the auto eraser clears the colour it touches, and undo and redo take it back and forth
        erase.autoEraserButton.performClick();
        // The picture is a single red, so clearing the touched colour also clears (90, 160), far
        // from the tap.
        stroke(eraser, 180, 290, 180, 290);
        assertEquals(0, Color.alpha(eraser.getBitmap().getPixel(90, 160)));
        // The auto erase adds a third entry to the history.
        assertTrue(waitFor(() -> eraser.UndoArray.size() == 3));
        erase.undoButton.performClick();
        assertEquals(0xFFFF0000, eraser.getBitmap().getPixel(90, 160));
        erase.redoButton.performClick();
        assertEquals(0, Color.alpha(eraser.getBitmap().getPixel(90, 160)));
    }

    @Test
    public void everyEditorClosesThePictureItSaves() throws Exception {
        // Each editor class is opened on the same folder path, and its save method is taken as a
        // function from bitmap to uri.
        BgEditImageActivity background = editor();
        Intent cut = new Intent().putExtra("imageUri", appDir().getAbsolutePath());
        java.util.List<java.util.function.Function<Bitmap, android.net.Uri>> saves = java.util.Arrays.asList(
                background::saveImageFilePermanent,
                Robolectric.buildActivity(BgEditImageActivityL.class, cut).setup().get()::saveImageFilePermanent,
                Robolectric.buildActivity(ForegroundEditImageActivity.class, cut).setup().get()::saveImageFilePermanent,
                Robolectric.buildActivity(FrameEditImageActivity.class, cut).setup().get()::saveImageFilePermanent,
                Robolectric.buildActivity(FrameEditImageActivityL.class, cut).setup().get()::saveImageFilePermanent,
                Robolectric.buildActivity(ImageEditActivity.class, cut).setup().get()::saveImageFilePermanent);
        Bitmap picture = shown(background);
        for (int i = 0; i < saves.size(); i++) {
            // the media store numbers the pictures it is given from 1
            android.net.Uri entry = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1);
            boolean[] closed = {false};
            // The stream records close(), so it can be checked that the editor closed it.
            shadowOf(background.getContentResolver()).registerOutputStream(entry, new java.io.ByteArrayOutputStream() {
                @Override
                public void close() {
                    closed[0] = true;
                }
            });
            // The uri returned has to be the row just inserted.
            assertEquals(entry, saves.get(i).apply(picture));
            assertTrue("editor " + i + " closes the picture", closed[0]);
        }
    }

    @Test
    public void savedPictureIsShownAndShared() throws Exception {
        BgEditImageActivity editor = editor();
        // Save starts ShareImage after main-thread tasks run, with the saved uri under
        // imageToShare_uri.
        editor.findViewById(R.id.save_layout).performClick();
        idle(600);
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), saved.getComponent().getClassName());

        ShareImage share = Robolectric.buildActivity(ShareImage.class, saved).setup().get();
        assertFalse(share.isFinishing());
        Bitmap picture = share.bitmap;
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The middle is red within a small tolerance rather than exactly.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);

        // The multiple-share button wraps the share intent in a chooser. The inner intent's stream
        // is the saved uri.
        share.multipleButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved.getStringExtra("imageToShare_uri"), sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The messaging button targets that app's package directly. The photo-app button only
        // shows a toast because that app is not installed.
        share.whatsappButton.performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
        share.instagramButton.performClick();
        assertEquals("Instagram not installed, Please try later", ShadowToast.getTextOfLatestToast());

        // the first time, the rate dialog; rating is kept so that it is not asked again
        Dialog rate = ShadowDialog.getLatestDialog();
        // Rate now opens the store page, and afterwards the stored share preference equals
        // firstTimeKey.
        rate.findViewById(R.id.rate_now).performClick();
        assertEquals("market://details?id=com.example.bikesapp", shadowOf(share).getNextStartedActivity().getDataString());
        assertEquals(share.firstTimeKey, share.GetShareFreFerence());
    }
}
