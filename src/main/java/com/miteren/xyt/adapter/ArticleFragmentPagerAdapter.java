package com.miteren.xyt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of an author's column (articles, videos, tips), in list order.
 */
public class ArticleFragmentPagerAdapter extends ViewPagerAdapter {

    public ArticleFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
