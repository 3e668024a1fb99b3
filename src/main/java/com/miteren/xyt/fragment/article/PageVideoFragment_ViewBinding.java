/*
 * Binds the list and the no-data view of PageVideoFragment by id in the constructor and sets them
 * back to null in unbind; a second unbind throws IllegalStateException.
 */
package com.miteren.xyt.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

public class PageVideoFragment_ViewBinding<T extends PageVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PageVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.fragment_page_video_lv_list, "field 'lvList'", ListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.fragment_page_video_ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.llNoData = null;

    this.target = null;
  }
}
