package com.miteren.xyt.fragment;

import android.view.View;

import com.miteren.xyt.R;

/**
 * 特色: the third main tab, a plain page.
 */
public class SpecialityFragment extends BaseFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_speciality;
    }

    @Override
    protected void initView(View rootView) {

    }
}
