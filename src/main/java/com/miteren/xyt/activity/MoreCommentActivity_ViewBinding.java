/*
 * Connects MoreCommentActivity's annotated fields and click handlers to the views under a root
 * view, and later releases them. The constructor fills eight fields and gives four of those views
 * click listeners. The input field forwards to showkeyboardDialog, and three bottom icons forward
 * to onBottomFun; the collection icon is bound as a field only. Each clicked view is kept in its
 * own field so that unbind can detach its listener, and unbind then clears the fields and the
 * target.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.miteren.xyt.view.PointImageView;

public class MoreCommentActivity_ViewBinding<T extends MoreCommentActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  private View view2131231093;

  private View view2131231214;

  private View view2131231216;

  private View view2131231217;

  @UiThread
  public MoreCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.activity_more_comment_lv, "field 'lvList'", ListView.class);
    // One lookup serves both the field and the click handler: the view is found once, cast for the
    // field, and given the listener.
    View view = Utils.findRequiredView(source, R.id.etSearch, "field 'etContent' and method 'showkeyboardDialog'");
    // castView throws an exception naming the field if the view found is not an EditText.
    target.etContent = Utils.castView(view, R.id.etSearch, "field 'etContent'", EditText.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showkeyboardDialog(p0);
      }
    });
    // These icons get listeners even though initView hides them; a view set to GONE receives no
    // clicks.
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_add, "field 'pivNumber' and method 'onBottomFun'");
    target.pivNumber = Utils.castView(view, R.id.layout_comment_bottom_iv_add, "field 'pivNumber'", PointImageView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFun(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhan' and method 'onBottomFun'");
    target.ivDianZhan = Utils.castView(view, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhan'", ImageView.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFun(p0);
      }
    });
    // No click handler is declared for the collection icon, so only the field is set and no view
    // is stored for unbind.
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.layout_comment_bottom_iv_collection, "field 'ivCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_shape, "field 'ivShape' and method 'onBottomFun'");
    target.ivShape = Utils.castView(view, R.id.layout_comment_bottom_iv_shape, "field 'ivShape'", ImageView.class);
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFun(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.lvList = null;
    target.etContent = null;
    target.pivNumber = null;
    target.ivDianZhan = null;
    target.ivCollection = null;
    target.ivShape = null;

    // Listeners are removed through the stored views rather than through target's fields, which
    // were nulled just above.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;

    this.target = null;
  }
}
