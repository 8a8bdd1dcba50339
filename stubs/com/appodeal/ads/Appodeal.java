// Stand-in for the Appodeal ads SDK, which no registry here serves: no ad is ever loaded, so
// nothing is shown.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    /**
     * adTypes is ignored, whereas the SDK checks those ad types.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
