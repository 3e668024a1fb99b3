/*
 * ButterKnife binding for EconomyFragment: the constructor finds the banner and grid in the source
 * view, assigns them to the target's fields, and wires each of the four category images to
 * onClassClick through a debouncing listener. It keeps the four image views so that unbind can
 * detach their listeners, clear the target's fields and drop its own references.
 */
package com.miteren.xyt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.youth.banner.Banner;

public class EconomyFragment_ViewBinding<T extends EconomyFragment> implements Unbinder {
  protected T target;

  private View classView01;
  private View classView02;
  private View classView03;
  private View classView04;

  @UiThread
  public EconomyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_economy_banner, "field 'mBanner'", Banner.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.fragment_economy_gridview, "field 'gvList'", GridView.class);
    View view = Utils.findRequiredView(source, R.id.fragment_economy_iv_class_01, "method 'onClassClick'");
    classView01 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one list
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_economy_iv_class_02, "method 'onClassClick'");
    classView02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_economy_iv_class_03, "method 'onClassClick'");
    classView03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_economy_iv_class_04, "method 'onClassClick'");
    classView04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.gvList = null;

    // Listeners are removed before the references are dropped, so the images stop calling into the
    // fragment.
    classView01.setOnClickListener(null);
    classView01 = null;
    classView02.setOnClickListener(null);
    classView02 = null;
    classView03.setOnClickListener(null);
    classView03 = null;
    classView04.setOnClickListener(null);
    classView04 = null;

    this.target = null;
  }
}
