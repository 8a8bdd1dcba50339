/*
 * Turns raw image bytes into a Drawable, falling back to the ic_add_user drawable when the bytes
 * can't be decoded.
 */
package com.evvivan.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evvivan.android.R;

import java.io.ByteArrayInputStream;

public class BitmapDecoder {

    public static Drawable decodeDrawable(Context context, byte[] data) {
        Drawable parsedDrawable = null;
        try {
            // decodeStream returns null for bytes it cannot decode, and null data throws in the
            // ByteArrayInputStream constructor and is caught, so both cases reach the fallback.
            Bitmap theImage = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            if (theImage != null) {
                parsedDrawable = new BitmapDrawable(context.getResources(), theImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(parsedDrawable == null){
            parsedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_add_user);
        }
        return parsedDrawable;
    }

}
