/*
 * Connects a MyFollowFragment to its inflated views. The constructor looks up each required view
 * in the source hierarchy by id and stores it in the fragment's fields. It also wires a debounced
 * click on the my-follow text view to the fragment's toMyFollow method. unbind must be called
 * once, after the views are no longer used: it clears those fields and the click listener and
 * drops the target, so a second call throws.
 */
package com.miteren.xyt.fragment.infomation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.NoScrollListview;

public class MyFollowFragment_ViewBinding<T extends MyFollowFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tvMyFollow;


  @UiThread
  public MyFollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type, so the layout must contain all of these views.
    target.lvFirstList = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_lv_first, "field 'lvFirstList'", NoScrollListview.class);
    target.lvRandomList = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_lv_random, "field 'lvRandomList'", NoScrollListview.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_rv_list_recode, "field 'rvList'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_cl_first_bg, "field 'constraintLayout'", ConstraintLayout.class);

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_tv_login, "field 'tvLogin'", TextView.class);
    target.tvNickNameFirst = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_tv_author_nickname_first, "field 'tvNickNameFirst'", TextView.class);
    target.tvDatetimeFirst = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_tv_datetime_first, "field 'tvDatetimeFirst'", TextView.class);
    target.civHeadFirst = Utils.findRequiredViewAsType(source, R.id.fragment_my_follow_civ_head_first, "field 'civHeadFirst'", CircleImageView.class);


    View view;

    view = Utils.findRequiredView(source, R.id.fragment_my_follow_tv_my_follow, "method 'toMyFollow'");
    tvMyFollow = view;
    // The debouncing listener ignores repeated taps in quick succession, so a burst of clicks
    // calls toMyFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyFollow();
      }
    });


  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvFirstList = null;
    target.lvRandomList = null;
    target.rvList = null;
    target.constraintLayout = null;
    target.tvLogin = null;
    target.tvNickNameFirst = null;
    target.tvDatetimeFirst = null;
    target.civHeadFirst = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    tvMyFollow.setOnClickListener(null);
    tvMyFollow = null;


    this.target = null;
  }
}
