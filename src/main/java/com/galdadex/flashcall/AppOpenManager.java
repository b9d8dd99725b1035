/*
 * Holds a single process-wide static flag, false until code sets it.
 */
package com.galdadex.flashcall;

public class AppOpenManager {
    public static boolean appopen_AD;
}
