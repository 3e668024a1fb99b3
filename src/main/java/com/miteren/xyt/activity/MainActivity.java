/*
 * Hosts the app's four main pages in a ViewPager and keeps the bottom tab bar and the status bar
 * in step with the selected page. initView builds the fragment list once, in the order
 * information, economy, speciality, my. That order fixes the page indices 0–3 that both the click
 * handler and the page listener rely on. A tab click moves the pager and styles the status bar. On
 * every page change, onPageSelected greys all tabs through setViewPagerOff, highlights the
 * selected one, and sets the bar to white with dark font, or to the main colour with light font on
 * page 3.
 */
package com.miteren.xyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.ViewPagerAdapter;
import com.miteren.xyt.fragment.EconomyFragment;
import com.miteren.xyt.fragment.InformationFragment;
import com.miteren.xyt.fragment.MyFragment;
import com.miteren.xyt.fragment.SpecialityFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_infomation_img) ImageView main_Info_img;
    @BindView(R.id.main_infomation_text) TextView main_Info_text;
    @BindView(R.id.main_economy_img) ImageView main_Econ_img;
    @BindView(R.id.main_economy_text) TextView main_Econ_text;
    @BindView(R.id.main_speciality_img) ImageView main_Spec_img;
    @BindView(R.id.main_speciality_text) TextView main_Spec_text;
    @BindView(R.id.main_my_img) ImageView main_My_img;
    @BindView(R.id.main_my_text) TextView main_My_text;
    @BindView(R.id.vpMain) ViewPager vpMain;
    /**
     * Filled only in initView; the adapter reads pages from it by position, so a fragment's
     * position in this list is its page number.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Status bar style for page 0, the page the pager is set to at the end of this method.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        InformationFragment informationFragment = new InformationFragment();
        EconomyFragment economyFragment = new EconomyFragment();
        SpecialityFragment specialityFragment = new SpecialityFragment();
        MyFragment myFragment = new MyFragment();
        // Add order sets the page index: information 0, economy 1, speciality 2, my 3. The cases
        // in onViewClicked and onPageSelected depend on this order.
        fragmentsList.add(informationFragment);
        fragmentsList.add(economyFragment);
        fragmentsList.add(specialityFragment);
        fragmentsList.add(myFragment);
        // No page is ever more than 3 positions from another, so a limit of 4 keeps all four
        // fragments alive while switching pages.
        vpMain.setOffscreenPageLimit(4);
        vpMain.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragmentsList));
        // Registered here so that later page changes, from a swipe or from setCurrentItem, update
        // the tab icons and the status bar.
        vpMain.setOnPageChangeListener(new MainOnPageChangeListener());
        vpMain.setCurrentItem(0);
    }

    /**
     * Maps each bottom tab container to its page index. When that index differs from the current
     * page, setCurrentItem also fires onPageSelected, which redraws the tab highlight and applies
     * the same bar style again.
     */
    @OnClick({ R.id.main_infomation, R.id.main_economy, R.id.main_speciality, R.id.main_my })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_infomation:
                vpMain.setCurrentItem(0);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
                break;
            case R.id.main_economy:
                vpMain.setCurrentItem(1);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
                break;
            case R.id.main_speciality:
                vpMain.setCurrentItem(2);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
                break;
            // The "my" page is the only one with a coloured bar and light font; the other three
            // use white with dark font. onPageSelected sets the same style after a swipe.
            case R.id.main_my:
                vpMain.setCurrentItem(3);
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.app_main_color2)
                        .statusBarDarkFont(false)
                        .init();
                break;
        }
    }

    /**
     * Attached to the pager in initView; only page selection does anything, scroll events are
     * ignored.
     */
    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Example: swiping to index 1 first turns all four tabs to the off colour and grey icon.
         * It then gives the economy tab the on colour and green icon, and sets a white bar with
         * dark font because 1 != 3. An index outside 0–3 leaves every tab grey.
         */
        @Override
        public void onPageSelected(int i) {
            // The reset has to come before the switch so that the tab being left loses its
            // highlight; only the new tab is turned on afterwards.
            setViewPagerOff();
            ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColor(i == 3 ? R.color.app_main_color2 : R.color.white)
                    .statusBarDarkFont(i != 3).init();
            switch (i) {
                case 0:
                    main_Info_text.setTextColor(getResources().getColor(R.color.bottomOnColor));
                    main_Info_img.setImageResource(R.mipmap.ic_new_green);
                    break;
                case 1:
                    main_Econ_text.setTextColor(getResources().getColor(R.color.bottomOnColor));
                    main_Econ_img.setImageResource(R.mipmap.ic_activity_green);
                    break;
                case 2:
                    main_Spec_text.setTextColor(getResources().getColor(R.color.bottomOnColor));
                    main_Spec_img.setImageResource(R.mipmap.ic_start_green);
                    break;
                case 3:
                    main_My_text.setTextColor(getResources().getColor(R.color.bottomOnColor));
                    main_My_img.setImageResource(R.mipmap.ic_user_green);
                    break;
            }
        }
    }

    /**
     * Puts all four tabs into the unselected look. onPageSelected then highlights one, so for
     * indices 0–3 exactly one tab looks selected after each page change.
     */
    private void setViewPagerOff() {
        main_Info_text.setTextColor(getResources().getColor(R.color.bottomOffColor));
        main_Info_img.setImageResource(R.mipmap.ic_new_gray);
        main_Econ_text.setTextColor(getResources().getColor(R.color.bottomOffColor));
        main_Econ_img.setImageResource(R.mipmap.ic_activity_gray);
        main_Spec_text.setTextColor(getResources().getColor(R.color.bottomOffColor));
        main_Spec_img.setImageResource(R.mipmap.ic_start_gray);
        main_My_text.setTextColor(getResources().getColor(R.color.bottomOffColor));
        main_My_img.setImageResource(R.mipmap.ic_user_gray);
    }
}
