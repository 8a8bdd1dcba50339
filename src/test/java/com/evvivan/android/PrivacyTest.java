/*
 * Runs with privacyAccepted false, so MainActivity shows its privacy prompt on start. Checks that
 * accepting is stored and ends the prompt. Also checks that Read opens the Privacy activity with
 * the bundled policy page and that the prompt returns on resume.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.evvivan.android.act.MainActivity;
import com.evvivan.android.act.PrefsStore;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyTest extends AppTestCase {

    @Override
    protected boolean privacyAccepted() {
        return false;
    }

    private static AlertDialog privacyDialog() {
        // The latest dialog must be open and carry the policy title, or the helper fails the test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Privacy Policy"));
        return dialog;
    }

    @Test
    public void acceptingIsKeptAndNotAskedAgain() {
        start();
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new PrefsStore(app).isPrivacyAccepted());
        // Clears the recorded dialogs so the null check below sees only what the second start
        // shows.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void readOpensTheBundledPolicyAndAsksAgainOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = privacyDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        Privacy privacy = Robolectric.buildActivity(Privacy.class, intent).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page the WebView was last told to load, exactly as the Privacy activity passes it.
        assertEquals("file:////android_asset/privacy_policy.html", url);
        try (InputStream page = privacy.getAssets().open("privacy_policy.html")) {
            // Reads the whole asset as one token, since \A matches only at the start of the input.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>Privacy Policy</h1>"));
        }

        // The Read button closed the first dialog, so resuming builds a new one.
        main.pause().resume();
        assertNotSame(dialog, privacyDialog());
    }
}
