/*
 * Connects MainActivity's annotated view fields and click handler to the views under a given root
 * view, and later undoes that. The constructor looks up nine views by id into the activity's
 * fields. It also gives the four tab containers click listeners that forward to onViewClicked,
 * keeping each container in its own field so unbind can detach its listener. unbind clears the
 * activity fields, detaches the listeners and drops its own target, after which a second call
 * throws.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it was already
   * called.
   */
  protected T target;

  /**
   * Information tab container, kept only so unbind can remove its listener.
   */
  private View view2131231265;

  /**
   * Economy tab container, kept for unbind.
   */
  private View view2131231262;

  /**
   * Speciality tab container, kept for unbind.
   */
  private View view2131231271;

  /**
   * "My" tab container, kept for unbind.
   */
  private View view2131231268;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field if the id is missing from the layout
    // or the view has another type. A layout mismatch therefore fails here, not later as a null
    // field.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", ViewPager.class);
    target.main_Info_img = Utils.findRequiredViewAsType(source, R.id.main_infomation_img, "field 'main_Info_img'", ImageView.class);
    target.main_Info_text = Utils.findRequiredViewAsType(source, R.id.main_infomation_text, "field 'main_Info_text'", TextView.class);
    target.main_Econ_img = Utils.findRequiredViewAsType(source, R.id.main_economy_img, "field 'main_Econ_img'", ImageView.class);
    target.main_Econ_text = Utils.findRequiredViewAsType(source, R.id.main_economy_text, "field 'main_Econ_text'", TextView.class);
    target.main_Spec_img = Utils.findRequiredViewAsType(source, R.id.main_speciality_img, "field 'main_Spec_img'", ImageView.class);
    target.main_Spec_text = Utils.findRequiredViewAsType(source, R.id.main_speciality_text, "field 'main_Spec_text'", TextView.class);
    target.main_My_img = Utils.findRequiredViewAsType(source, R.id.main_my_img, "field 'main_My_img'", ImageView.class);
    target.main_My_text = Utils.findRequiredViewAsType(source, R.id.main_my_text, "field 'main_My_text'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.main_infomation, "method 'onViewClicked'");
    view2131231265 = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_economy, "method 'onViewClicked'");
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_speciality, "method 'onViewClicked'");
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_my, "method 'onViewClicked'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields so it no longer holds the views, and removes the four click
   * listeners so the views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of touching views and listeners
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMain = null;
    target.main_Info_img = null;
    target.main_Info_text = null;
    target.main_Econ_img = null;
    target.main_Econ_text = null;
    target.main_Spec_img = null;
    target.main_Spec_text = null;
    target.main_My_img = null;
    target.main_My_text = null;

    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;

    this.target = null;
  }
}
