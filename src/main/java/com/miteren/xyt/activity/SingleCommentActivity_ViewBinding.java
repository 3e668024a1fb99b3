/*
 * Connects SingleCommentActivity's annotated fields to views found by id in a source view. It also
 * attaches debounced click listeners that call onDianZhan, showkeyboardDialog and onBottomFun. The
 * five clickable views are kept in fields so unbind can detach their listeners. unbind clears
 * every bound field and the target, and calling it again throws IllegalStateException.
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
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.PointImageView;

public class SingleCommentActivity_ViewBinding<T extends SingleCommentActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each view that gets a click listener is stored so unbind can remove that listener later.
   */
  private View view2131230831;

  private View view2131231093;

  private View view2131231214;

  private View view2131231216;

  private View view2131231217;

  @UiThread
  public SingleCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_lv, "field 'lvList'", ListView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_iv_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_content, "field 'tvContent'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_datetime, "field 'tvDatetime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_num, "field 'tvNumber'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_reply, "field 'tvReply'", TextView.class);
    // Looked up once with findRequiredView and then cast, because the same view serves as both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.activity_single_comment_iv_dianzhan, "field 'ivDianZhan' and method 'onDianZhan'");
    target.ivDianZhan = Utils.castView(view, R.id.activity_single_comment_iv_dianzhan, "field 'ivDianZhan'", ImageView.class);
    view2131230831 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so one tap cannot send two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDianZhan(p0);
      }
    });
    target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.activity_single_comment_tv_all_comment_number, "field 'tvAllNumber'", TextView.class);
    // The input field is bound both as etContent and as the trigger for the comment dialog.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etContent' and method 'showkeyboardDialog'");
    target.etContent = Utils.castView(view, R.id.etSearch, "field 'etContent'", EditText.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showkeyboardDialog(p0);
      }
    });
    // All three bottom icons call onBottomFun, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_add, "field 'pivNumber' and method 'onBottomFun'");
    target.pivNumber = Utils.castView(view, R.id.layout_comment_bottom_iv_add, "field 'pivNumber'", PointImageView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFun(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhanBottom' and method 'onBottomFun'");
    target.ivDianZhanBottom = Utils.castView(view, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhanBottom'", ImageView.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFun(p0);
      }
    });
    // ivCollection gets no listener, matching its absence from the onBottomFun id list.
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
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity stop holding its views after unbind.
    target.toolbar = null;
    target.tvTitle = null;
    target.lvList = null;
    target.civHead = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.tvDatetime = null;
    target.tvNumber = null;
    target.tvReply = null;
    target.ivDianZhan = null;
    target.tvAllNumber = null;
    target.etContent = null;
    target.pivNumber = null;
    target.ivDianZhanBottom = null;
    target.ivCollection = null;
    target.ivShape = null;

    // Removing the listeners breaks the views' references back to the target.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;

    // Clearing target last makes any later unbind call hit the guard and throw.
    this.target = null;
  }
}
