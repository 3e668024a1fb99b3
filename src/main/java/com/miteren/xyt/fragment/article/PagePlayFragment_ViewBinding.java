/*
 * Connects a PagePlayFragment to its layout. The constructor looks up each view by id in the
 * source view, checks its type and stores it in the fragment's fields, and routes clicks on the
 * withdraw button to onGetMoney. unbind reverses this by clearing the fields and the listener, and
 * may run only once per binding.
 */
package com.miteren.xyt.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

public class PagePlayFragment_ViewBinding<T extends PagePlayFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the withdraw button so unbind can remove its click listener.
   */
  private View view2131231134;

  @UiThread
  public PagePlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_tv_number, "field 'tvNumber'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_tv_total, "field 'tvTotal'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_tv_cash, "field 'tvCash'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_lv_list, "field 'lvList'", ListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.fragment_page_play_ll_money, "field 'llMoney'", LinearLayout.class);
    // The button is looked up once and then cast, because the same view serves both the field and
    // the click method.
    View view = Utils.findRequiredView(source, R.id.fragment_page_play_tv_get_money, "field 'btnGetMoney' and method 'onGetMoney'");
    target.btnGetMoney = Utils.castView(view, R.id.fragment_page_play_tv_get_money, "field 'btnGetMoney'", Button.class);
    view2131231134 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a fast
    // double tap does not open the withdraw screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMoney(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNumber = null;
    target.tvTotal = null;
    target.tvCash = null;
    target.lvList = null;
    target.llNoData = null;
    target.llMoney = null;
    target.btnGetMoney = null;

    // Clearing the listener stops the button from keeping a reference to the fragment through the
    // anonymous click handler.
    view2131231134.setOnClickListener(null);
    view2131231134 = null;

    this.target = null;
  }
}
