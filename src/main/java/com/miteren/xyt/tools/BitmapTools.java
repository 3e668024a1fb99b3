package com.miteren.xyt.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapTools {

    /**
     * Returns the drawable's shape painted in one colour: every pixel keeps its alpha and takes
     * the given colour, e.g. a gray or orange like icon.
     */
    public static Bitmap getAlphaBitmap(Context context, int drawableRes, int color) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
