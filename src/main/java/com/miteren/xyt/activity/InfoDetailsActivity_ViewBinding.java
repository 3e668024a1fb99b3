/*
 * Binds the article details screen's views from a layout into an InfoDetailsActivity and wires its
 * click handlers, then undoes both on unbind. The constructor looks up each id in the given source
 * view, assigns the typed view to the matching target field, and for clickable ids attaches a
 * ButterKnife DebouncingOnClickListener that forwards to a target method. Each clickable view is
 * also kept in a private field so unbind can remove its listener. Unbind must be called at most
 * once and only after construction; it nulls every target field, clears listeners, then drops the
 * target.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.NoScrollListview;
import com.miteren.xyt.view.PointImageView;
import com.miteren.xyt.view.ScrollBottomScrollView;

/**
 * T lets a subclass of InfoDetailsActivity reuse this binding, since every field it writes is
 * declared on the base activity.
 */
public class InfoDetailsActivity_ViewBinding<T extends InfoDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared,
   * which unbind checks first.
   */
  protected T target;

  /**
   * Each of these seven fields keeps a view whose click listener was set in the constructor, so
   * unbind can detach it even when the target has no field for that view.
   */
  private View tvFollowView;

  private View etSearchView;

  private View ivPraiseView;

  private View ivAddView;

  private View ivCollectionView;

  private View ivShapeView;

  private View tvRewardView;

  /**
   * Any missing id makes ButterKnife's findRequiredView throw IllegalStateException with the
   * quoted description, and a view of the wrong class fails in the cast step, so the layout must
   * contain every id below with a compatible type.
   */
  @UiThread
  public InfoDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llIsShow = Utils.findRequiredViewAsType(source, R.id.activity_info_details_ll_isShow, "field 'llIsShow'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_info_details_scrollview, "field 'scrollView'", ScrollBottomScrollView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Views that are both a field and a click source are looked up once as a plain View, then cast
    // into the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.activity_info_details_tv_follow, "field 'tvFollow' and method 'onFunClick'");
    target.tvFollow = Utils.castView(view, R.id.activity_info_details_tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    // Clicks on the follow text go to the shared onFunClick, which receives the clicked view and
    // so must tell its sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
    // The field names here do not follow the ids: tvNickname is filled from the tvSource view and
    // tvDatatime from the tvPosition view, so a layout change must keep those ids.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvNickname'", TextView.class);
    target.tvDatatime = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvDatatime'", TextView.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.activity_info_details_ivHead, "field 'civ'", CircleImageView.class);
    target.tvTextAuthor = Utils.findRequiredViewAsType(source, R.id.textAuthor, "field 'tvTextAuthor'", TextView.class);
    target.tvTextOrigin = Utils.findRequiredViewAsType(source, R.id.textOrigin, "field 'tvTextOrigin'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_info_details_webview, "field 'mWebView'", WebView.class);
    target.clBg = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_ll_bg, "field 'clBg'", LinearLayout.class);
    target.tvRecommendedName = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_name, "field 'tvRecommendedName'", TextView.class);
    target.tvRecommendedAuthor = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_author, "field 'tvRecommendedAuthor'", TextView.class);
    target.tvRecommendedNumber = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_number, "field 'tvRecommendedNumber'", TextView.class);
    target.ivRecommendedPhoto = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_iv_photo, "field 'ivRecommendedPhoto'", ImageView.class);
    target.clBg2 = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_ll_bg2, "field 'clBg2'", LinearLayout.class);
    target.tvRecommendedName2 = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_name2, "field 'tvRecommendedName2'", TextView.class);
    target.tvRecommendedAuthor2 = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_author2, "field 'tvRecommendedAuthor2'", TextView.class);
    target.tvRecommendedNumber2 = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_tv_number2, "field 'tvRecommendedNumber2'", TextView.class);
    target.ivRecommendedPhoto2 = Utils.findRequiredViewAsType(source, R.id.activity_info_details_recommended_iv_photo2, "field 'ivRecommendedPhoto2'", ImageView.class);
    target.tvNoComments = Utils.findRequiredViewAsType(source, R.id.activity_info_details_comments_tv_no_comments, "field 'tvNoComments'", TextView.class);
    // The etSearch view backs the etContent field, and a click on it calls showkeyboardDialog
    // instead of onFunClick.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etContent' and method 'showkeyboardDialog'");
    target.etContent = Utils.castView(view, R.id.etSearch, "field 'etContent'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showkeyboardDialog(p0);
      }
    });
    // Praise, add, collection and share clicks all route to onFunClick as well, each with its own
    // view as the argument.
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhan' and method 'onFunClick'");
    target.ivDianZhan = Utils.castView(view, R.id.layout_comment_bottom_iv_praise, "field 'ivDianZhan'", ImageView.class);
    ivPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_add, "field 'pivNumber' and method 'onFunClick'");
    // Cast to the project's PointImageView, so the layout must use that class or a subclass at
    // this id.
    target.pivNumber = Utils.castView(view, R.id.layout_comment_bottom_iv_add, "field 'pivNumber'", PointImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_collection, "field 'ivCollection' and method 'onFunClick'");
    target.ivCollection = Utils.castView(view, R.id.layout_comment_bottom_iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
    target.noScrollListview = Utils.findRequiredViewAsType(source, R.id.activity_info_details_comments_lv_no_scroll_list, "field 'noScrollListview'", NoScrollListview.class);
    // The share view has no target field, so only the listener is set and the view is kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.layout_comment_bottom_iv_shape, "method 'onFunClick'");
    ivShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick(p0);
      }
    });
    // The reward view also has no field; its clicks are the only ones sent to onReward.
    view = Utils.findRequiredView(source, R.id.tvReward, "method 'onReward'");
    tvRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReward(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or one after the target was cleared, fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tvTitle = null;
    target.llIsShow = null;
    target.scrollView = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvNickname = null;
    target.tvDatatime = null;
    target.civ = null;
    target.tvTextAuthor = null;
    target.tvTextOrigin = null;
    target.mWebView = null;
    target.clBg = null;
    target.tvRecommendedName = null;
    target.tvRecommendedAuthor = null;
    target.tvRecommendedNumber = null;
    target.ivRecommendedPhoto = null;
    target.clBg2 = null;
    target.tvRecommendedName2 = null;
    target.tvRecommendedAuthor2 = null;
    target.tvRecommendedNumber2 = null;
    target.ivRecommendedPhoto2 = null;
    target.tvNoComments = null;
    target.etContent = null;
    target.ivDianZhan = null;
    target.pivNumber = null;
    target.ivCollection = null;
    target.noScrollListview = null;

    // Removing the listeners drops their captured reference to the target, so the views no longer
    // keep the activity reachable.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivPraiseView.setOnClickListener(null);
    ivPraiseView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivShapeView.setOnClickListener(null);
    ivShapeView = null;
    tvRewardView.setOnClickListener(null);
    tvRewardView = null;

    // Cleared last, so the guard above only trips after a complete unbind.
    this.target = null;
  }
}
