// Stand-in for banner 1.4.x's Transformer, with only the constant this app uses.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** The plain sliding page change. */
    public static final ViewPager.PageTransformer Default = (page, position) -> { };
}
