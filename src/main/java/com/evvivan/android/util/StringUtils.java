/*
 * Treats null and the empty string as empty; whitespace-only strings are not.
 */
package com.evvivan.android.util;

public class StringUtils {
    public static boolean isNullOrEmpty(String s){
        return s == null || s.equals("");
    }
}
