/*
 * ButterKnife binding for InformationFragment: assigns the pager and title list found in the
 * source view to the target, and routes taps on the search icon to onSearchArticle through a
 * debouncing listener. unbind clears those fields, detaches the search listener and drops the
 * target, throwing if called a second time.
 */
package com.miteren.xyt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public InformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vpInformation, "field 'vpInformation'", ViewPager.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_information_rv, "field 'rvTitle'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.fragment_information_iv_search, "method 'onSearchArticle'");
    // Kept so unbind can remove this listener later.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchArticle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpInformation = null;
    target.rvTitle = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
