/*
 * Connects MyArticleActivity's annotated fields and its onSelTab handler to the views of a
 * laid-out screen, and undoes that on unbind. The constructor looks up each view by id and assigns
 * it to the matching field. It also attaches click listeners to the three tab rows and keeps those
 * rows so unbind can detach them. unbind clears every field and listener and may be called only
 * once.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.miteren.xyt.view.CircleImageView;

public class MyArticleActivity_ViewBinding<T extends MyArticleActivity> implements Unbinder {
    protected T target;
    /**
     * Tab rows that hold click listeners, kept so that unbind can remove them.
     */
    private View view2131230800;
    private View view2131230801;
    private View view2131230802;

    @UiThread
    public MyArticleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong type makes Butterknife
        // throw, with the quoted field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpArticle = Utils.findRequiredViewAsType(source, R.id.activity_my_article_vp, "field 'vpArticle'", ViewPager.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.activity_my_article_ivHead, "field 'civHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_my_article_tvName, "field 'tvName'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.activity_my_article_tv_text_num, "field 'tvTextNum'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.activity_my_article_tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.activity_my_article_tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.tvReputationNum = Utils.findRequiredViewAsType(source, R.id.activity_my_article_tv_reputation_num, "field 'tvReputationNum'", TextView.class);

        target.view1 = Utils.findRequiredView(source, R.id.view_recommends, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view_economys, "field 'view2'");
        target.view3 = Utils.findRequiredView(source, R.id.view_videos, "field 'view3'");

        // Each tab row gets a debounced listener, so taps that come too close together call
        // onSelTab once. All three rows go to the same method, which tells them apart by view id.
        View view;
        view = Utils.findRequiredView(source, R.id.activity_my_article_ll_01, "method 'onSelTab'");
        view2131230800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelTab(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_my_article_ll_02, "method 'onSelTab'");
        view2131230801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelTab(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_my_article_ll_03, "method 'onSelTab'");
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelTab(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields and removing the listeners stops the views and the activity from
        // keeping references to each other after unbind.
        target.tvTitle = null;
        target.toolbar = null;
        target.vpArticle = null;
        target.civHead = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvTextNum = null;
        target.tvVideoNum = null;
        target.tvFansNum = null;
        target.tvReputationNum = null;

        target.view1 = null;
        target.view2 = null;
        target.view3 = null;

        view2131230800.setOnClickListener(null);
        view2131230800 = null;
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;

        this.target = null;
    }
}
