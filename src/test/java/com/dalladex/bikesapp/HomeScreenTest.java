/*
 * Covers the home screen: its four entries, the double-back exit, the ad consent dialog and the
 * more-apps feed. Static fields keep their values between tests run in the same class loader, so
 * the setup step clears the consent preferences reference and the back-pressed flag before each
 * test. Consent is stored in the admob_consent preferences and decides whether the screen builds
 * an ad loader. The feed is served by Screens.feedServer, and when that server is not running the
 * feed's requests fail.
 */
package com.dalladex.bikesapp;

import static com.dalladex.bikesapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, ad consent and more apps: the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Before
    public void firstStart() {
        AdmobConsent.sharedPreferences_consent = null;
        MainActivity.backPressedOnce = false;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheEntriesAndExitsOnTheSecondBack() {
        MainActivity home = home();
        // The application object is the app's own My_Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof My_Application);
        for (int entry : new int[]{R.id.background_btn, R.id.front_and_back_button, R.id.frames_button, R.id.face_add_buttonn}) {
            assertEquals(View.VISIBLE, home.findViewById(entry).getVisibility());
        }
        // The privacy policy button starts an ACTION_VIEW intent.
        home.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        // The first back shows a toast and the exit layout without finishing. The second back
        // finishes the screen.
        home.onBackPressed();
        assertEquals("Tap again to exit.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.exitLayout.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void consentIsAskedOnceKeptAndGatesTheAds() {
        MainActivity home = home();
        // The first start asks for consent in a dialog.
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Refusing stores consent as false, and the screen builds no ad loader.
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(AdmobConsent.sharedPreferences_consent.getBoolean("consent", true));
        assertNull(home.adLoader);

        // A new home screen does not ask again: the latest dialog is still the first one.
        MainActivity again = home();
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertNull(again.adLoader);
        // The consent icon reopens the dialog, and accepting stores true.
        again.consentIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("admob_consent", Context.MODE_PRIVATE).getBoolean("consent", false));

        // With consent given, the ad loader is created. 2 s of looper time lets the failed ad load
        // hide the card.
        MainActivity withAds = home();
        assertNotNull(withAds.adLoader);
        idle(2000);
        // the ad service has no ad to give: the ad card goes away
        assertEquals(View.GONE, withAds.adCardView.getVisibility());
    }

    @Test
    public void moreAppsComeFromTheFeedAndOpenTheStore() throws Exception {
        HttpServer feed = feedServer();
        try {
            MainActivity home = home();
            ImageButton third = home.findViewById(R.id.app_id3);
            // Icons and the grid arrive through background loads, so waitFor polls until both are
            // in place.
            assertTrue(waitFor(() -> third.getDrawable() != null && home.gridView.getAdapter() != null));
            assertEquals(View.VISIBLE, home.findViewById(R.id.hs_view).getVisibility());
            assertEquals("Green Camera", ((TextView) home.findViewById(R.id.app_name2)).getText().toString());
            // The third icon's pixel has to match the colour of the image the feed serves.
            assertEquals(0xFF2850DC, ((BitmapDrawable) third.getDrawable()).getBitmap().getPixel(10, 10));
            assertEquals(3, home.gridView.getAdapter().getCount());

            home.findViewById(R.id.app_id2).performClick();
            assertEquals("market://details?id=com.example.greencamera", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            feed.stop(0);
        }
    }

    @Test
    public void aFailedFeedLeavesTheHomeScreenWhole() throws Exception {
        // No feed server runs in this test.
        MainActivity home = home();
        // the feed's requests are refused at once
        Thread.sleep(1500);
        idle(100);
        // The feed section stays invisible and the grid gets no adapter, yet the entries still
        // work: frames sends value frame.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.hs_view).getVisibility());
        assertNull(home.gridView.getAdapter());
        assertFalse(home.isFinishing());
        home.findViewById(R.id.frames_button).performClick();
        assertEquals("frame", shadowOf(home).getNextStartedActivity().getStringExtra("value"));
    }
}
