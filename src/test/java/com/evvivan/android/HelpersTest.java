/*
 * Checks three small helpers directly: BitmapDecoder turning bytes into a Drawable with a fallback
 * icon, StringUtils' null-or-empty test, and PrefsStore's stored counters.
 */
package com.evvivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evvivan.android.act.PrefsStore;
import com.evvivan.android.util.BitmapDecoder;
import com.evvivan.android.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class HelpersTest extends AppTestCase {

    @Test
    public void decodesImageBytesOrFallsBackToTheAddUserIcon() throws Exception {
        // Copies the bundled ic_refresh resource byte by byte so the decoder gets real image data.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try (InputStream in = app.getResources().openRawResource(R.drawable.ic_refresh)) {
            for (int b; (b = in.read()) != -1; ) {
                png.write(b);
            }
        }
        Drawable decoded = BitmapDecoder.decodeDrawable(app, png.toByteArray());
        assertEquals(80, ((BitmapDrawable) decoded).getBitmap().getWidth());

        // Null bytes and bytes that do not decode both fall back to a drawable built from
        // ic_add_user.
        Drawable fallback = BitmapDecoder.decodeDrawable(app, null);
        assertEquals(R.drawable.ic_add_user, shadowOf(fallback).getCreatedFromResId());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device decodes: no image, no bitmap
        Drawable notAnImage = BitmapDecoder.decodeDrawable(app, "not an image".getBytes("UTF-8"));
        assertEquals(R.drawable.ic_add_user, shadowOf(notAnImage).getCreatedFromResId());
    }

    @Test
    public void nullOrEmptyStrings() {
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        // Only null and "" count; a single space is not empty.
        assertFalse(StringUtils.isNullOrEmpty(" "));
    }

    @Test
    public void prefsCountRequestsAndKeepTheFirstNotificationTime() {
        PrefsStore prefs = new PrefsStore(app);
        // The very first read already gives a positive time.
        long first = prefs.getLastNotifTime();
        assertTrue(first > 0);
        prefs.incrementRequestCount();
        prefs.incrementRequestCount();
        // Fresh PrefsStore objects read the count and the time back, so both are stored rather
        // than held per instance; the time is unchanged after the other writes.
        assertEquals(2, new PrefsStore(app).getRequestCount());
        assertEquals(first, new PrefsStore(app).getLastNotifTime());
    }
}
