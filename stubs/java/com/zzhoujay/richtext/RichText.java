// Stand-in for com.zzhoujay.richtext.RichText: the app only calls initCacheDir.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    /** Creates the directory rich-text images are cached in, under the app's cache dir. */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }
}
