// Stand-in for banner 1.4.x's com.youth.banner.loader.ImageLoader: the app supplies displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
