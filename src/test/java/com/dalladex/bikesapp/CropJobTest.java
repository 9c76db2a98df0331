/*
 * Drives the free-hand crop screen under Robolectric with native graphics. Each test first writes
 * a blue picture with a red square into the app folder as temp_img_gal.png, then builds
 * CropViewActivity with the background category and portrait type. Outlines are drawn through the
 * Screens touch helpers and the done button is clicked. The main looper is then advanced so the
 * delayed crop work finishes before the resulting bitmap, the ad layout and the saved temp_img.png
 * are checked. FreeCropView keeps its points and its closed state on the class, so they are read
 * straight off it.
 */
package com.dalladex.bikesapp;

import static com.dalladex.bikesapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.dalladex.bikesapp.util.FreeCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The free-hand crop, as the editors hand a picked picture on to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropJobTest {

    /** The crop screen with a blue picture, 273 x 410 once fitted, its red square from (82, 150) to (191, 260). */
    private static CropViewActivity cropScreen() throws Exception {
        // The picture is 200 x 300 with an 80-pixel square. Fitting it to 410 high scales it by
        // about 1.37 (410 / 300), so the square's x range 60..140 becomes 82..191 and its y range
        // 110..190 becomes 150..260.
        handOn(picture(200, 300, 80), "temp_img_gal.png");
        // The cat and type extras come back as value and ori when the screen is left, as the last
        // test checks.
        return Robolectric.buildActivity(CropViewActivity.class,
                new Intent().putExtra("cat", "background").putExtra("type", "p")).setup().get();
    }

    @Test
    public void aClosedOutlineKeepsItsInside() throws Exception {
        CropViewActivity crop = cropScreen();
        // The outline 40..233 x 110..300 surrounds the whole fitted square (82..191 x 150..260)
        // with blue margin inside it. The helper ends two pixels from its start, which is near
        // enough for the view to call it closed.
        outline(crop.cropView, 40, 110, 233, 300);
        assertTrue(FreeCropView.isOutlineClosed());
        crop.doneButton.performClick();
        // The crop finishes on main-thread tasks, so 1.5 seconds of looper time is run before
        // resultingImage is read.
        idle(1500);
        Bitmap cut = crop.resultingImage;
        // (136, 205) is the middle of the fitted square and stays red. (5, 5) and (136, 400) lie
        // outside the outline and become transparent.
        assertEquals(0xFFFF0000, cut.getPixel(136, 205));
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(0, Color.alpha(cut.getPixel(136, 400)));
        assertEquals(View.VISIBLE, crop.cropAdLayout.getVisibility());
        // The cut is also written to temp_img.png in the app folder, where the next screen picks
        // it up.
        assertTrue(new File(appDir(), "temp_img.png").length() > 0);

        crop.useImageButton.performClick();
        idle(500);
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(BgEditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the folder path, not the file, under imageUri, the same form the erase
        // tests use to open an editor on temp_img.png.
        assertEquals(appDir().getAbsolutePath(), editor.getStringExtra("imageUri"));
    }

    @Test
    public void anOpenOutlineKeepsItsOutside() throws Exception {
        CropViewActivity crop = cropScreen();
        // The stroke runs along the top, down the right side and back along the bottom, but it
        // ends at (40, 300), far from its start at (40, 110), so the outline is open.
        stroke(crop.cropView, 40, 110, 60, 110, 80, 110, 100, 110, 120, 110, 140, 110, 160, 110, 180, 110, 200, 110,
                233, 110, 233, 150, 233, 200, 233, 250, 233, 300, 180, 300, 120, 300, 80, 300, 40, 300);
        assertFalse(FreeCropView.isOutlineClosed());
        crop.doneButton.performClick();
        idle(1500);
        // With an open outline the outside is kept. (136, 40), above the stroke, stays nearly
        // opaque blue, while the square's middle becomes transparent.
        int outside = crop.resultingImage.getPixel(136, 40);
        assertTrue(Color.alpha(outside) > 200);
        assertEquals(0xFF, Color.blue(outside));
        assertEquals(0, Color.alpha(crop.resultingImage.getPixel(136, 205)));
    }

    @Test
    public void tooFewPointsAskForACropAndCropAgainStartsOver() throws Exception {
        CropViewActivity crop = cropScreen();
        // With no points at all, done only shows a toast.
        crop.doneButton.performClick();
        assertEquals("Please crop it", ShadowToast.getTextOfLatestToast());

        // Four points are too few for a crop. Done says so and clears the stored points.
        stroke(crop.cropView, 40, 110, 60, 110, 80, 120, 90, 140);
        crop.doneButton.performClick();
        assertEquals("Please crop it properly", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FreeCropView.points.size());

        outline(crop.cropView, 40, 110, 233, 300);
        crop.doneButton.performClick();
        idle(1500);
        // Crop again hides the result layout and empties the points, so that a new outline starts
        // from nothing.
        crop.cropAgainButton.performClick();
        assertEquals(View.INVISIBLE, crop.cropAdLayout.getVisibility());
        assertEquals(0, FreeCropView.points.size());
    }

    @Test
    public void aPictureThatCannotBeLoadedGoesBackToTheSelection() {
        // No extras and no picture written to the folder, so the screen cannot load one. It warns,
        // goes back to the frame selection and finishes.
        CropViewActivity crop = Robolectric.buildActivity(CropViewActivity.class).setup().get();
        assertEquals("Selected image not able to Crop, Please pick another photo", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theOrientationTimerStopsWhenTheScreenIsLeft() throws Exception {
        // Threads that exist before the screen is built are excluded, so only timers the screen
        // starts are counted. java.util.Timer names its threads Timer-N.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        handOn(picture(200, 300, 80), "temp_img_gal.png");
        org.robolectric.android.controller.ActivityController<CropViewActivity> screen = Robolectric.buildActivity(CropViewActivity.class,
                new Intent().putExtra("cat", "background").putExtra("type", "p")).setup();
        java.util.List<Thread> timers = new java.util.ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        assertEquals(1, timers.size());
        // Taking the screen through pause, stop and destroy has to end the timer. join waits up to
        // two seconds for its thread to die.
        screen.pause().stop().destroy();
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void leavingGoesBackToTheSelectionOfTheCategory() throws Exception {
        CropViewActivity crop = cropScreen();
        // Back first shows the exit layout. Yes then returns to SelectFrameActivity with the cat
        // and type extras passed on as value and ori.
        crop.onBackPressed();
        assertEquals(View.VISIBLE, crop.exitLayout.getVisibility());
        crop.yesButton.performClick();
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("background", back.getStringExtra("value"));
        assertEquals("p", back.getStringExtra("ori"));
        assertTrue(crop.isFinishing());
    }
}
