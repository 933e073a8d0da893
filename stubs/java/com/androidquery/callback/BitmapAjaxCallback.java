/*
 * Stand-in for android-query's BitmapAjaxCallback (see com.androidquery.AQuery): the app sets its
 * cache limits; the stand-in keeps no image cache, so they are only recorded.
 */
package com.androidquery.callback;

import android.graphics.Bitmap;

public class BitmapAjaxCallback extends AjaxCallback<Bitmap> {
    static int iconCacheLimit;
    static int cacheLimit;

    public static void setIconCacheLimit(int limit) {
        iconCacheLimit = limit;
    }

    public static void setCacheLimit(int limit) {
        cacheLimit = limit;
    }
}
