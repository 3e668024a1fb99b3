/*
 * Looks up each view of the video play screen inside the given source view, stores it in the
 * target activity's fields, and wires click handlers that forward to the activity's
 * onBottomFunClick, showkeyboardDialog and onBack methods. The constructor does every lookup and
 * listener setup in one pass. unbind reverses that pass by nulling the activity's fields,
 * detaching each listener and dropping the stored views. The seven view fields hold exactly the
 * views that got a listener, so unbind can still reach them after the activity's own fields are
 * cleared.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.PointImageView;

/**
 * The bound on T lets the same wiring serve VideoPlayActivity or any subclass, since every field
 * and handler used here is reached through the target.
 */
public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable view so that unbind can remove its listener,
   * including the back and share views that have no activity field.
   */
  private View view2131230851;

  private View view2131231093;

  private View view2131231216;

  private View view2131231214;

  private View view2131231215;

  private View view2131230844;

  private View view2131231217;

  /**
   * Must run on the UI thread. Each required lookup fails with an error if the id is absent from
   * source, and the string argument names the field or method for that error.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.activity_video_play_videoView, "field 'mVideoView'", VideoView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.activity_video_play_ll_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.activity_video_play_iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.activity_video_play_tv_loading, "field 'tvLoading'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_video_play_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayNumb = Utils.findRequiredViewAsType(source, R.id.activity_video_play_tv_play_num, "field 'tvPlayNumb'", TextView.class);
    target.ivDianZhan = Utils.findRequiredViewAsType(source, R.id.activity_video_play_iv_dianzhan, "field 'ivDianZhan'", ImageView.class);
    target.tvDianZhan = Utils.findRequiredViewAsType(source, R.id.activity_video_play_tv_dianzhan, "field 'tvDianZhan'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.activity_video_play_civ_head, "field 'civHead'", CircleImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.activity_video_play_tv_author, "field 'tvAuthor'", TextView.class);
    // The view is looked up and then cast in two steps because the same view is needed both for
    // the tvFollow field and for its click listener.
    view = Utils.findRequiredView(source, R.id.activity_video_play_tv_follow, "field 'tvFollow' and method 'onBottomFunClick'");
    target.tvFollow = Utils.castView(view, R.id.activity_video_play_tv_follow, "field 'tvFollow'", TextView.class);
    view2131230851 = view;
    // Rapid repeated taps are filtered before doClick runs, so onBottomFunClick is not called
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFunClick(p0);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.activity_video_play_lv_list, "field 'lvList'", ListView.class);
    // Tapping the bottom text field opens the keyboard dialog through showkeyboardDialog instead
    // of only focusing the field.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etContentBottom' and method 'showkeyboardDialog'");
    target.etContentBottom = Utils.castView(view, R.id.etSearch, "field 'etContentBottom'", EditText.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showkeyboardDialog(p0);
      }
    });
    // Several bottom buttons share onBottomFunClick, so that handler must tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhanBottom' and method 'onBottomFunClick'");
    target.ivDianZhanBottom = Utils.castView(view, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhanBottom'", ImageView.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFunClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_add, "field 'pivNumberBottom' and method 'onBottomFunClick'");
    target.pivNumberBottom = Utils.castView(view, R.id.layout_comment_bottom_iv_add, "field 'pivNumberBottom'", PointImageView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFunClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_collection, "field 'ivCollectionBottom' and method 'onBottomFunClick'");
    target.ivCollectionBottom = Utils.castView(view, R.id.layout_comment_bottom_iv_collection, "field 'ivCollectionBottom'", ImageView.class);
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFunClick(p0);
      }
    });
    // The back view is not stored on the activity; only its listener is needed.
    view = Utils.findRequiredView(source, R.id.activity_video_play_iv_back, "method 'onBack'");
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_shape, "method 'onBottomFunClick'");
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomFunClick(p0);
      }
    });
  }

  /**
   * Must be called once, after the activity no longer needs its views; subclasses that override it
   * must call it too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields keeps the activity from holding views of a layout that is being torn
    // down.
    target.mVideoView = null;
    target.llLoading = null;
    target.ivLoading = null;
    target.tvLoading = null;
    target.tvTitle = null;
    target.tvPlayNumb = null;
    target.ivDianZhan = null;
    target.tvDianZhan = null;
    target.civHead = null;
    target.tvAuthor = null;
    target.tvFollow = null;
    target.lvList = null;
    target.etContentBottom = null;
    target.ivDianZhanBottom = null;
    target.pivNumberBottom = null;
    target.ivCollectionBottom = null;

    // The anonymous listeners capture target, so each one is removed before the view reference is
    // dropped.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;

    // Cleared last, so the guard above trips only after every step of this unbind has finished.
    this.target = null;
  }
}
