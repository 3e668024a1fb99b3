/*
 * Connects RegisterActivity's annotated fields and click methods to views under the given root,
 * and undoes this in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It wraps onGetCode and onRegister in DebouncingOnClickListener and keeps the two
 * clickable views in fields so their listeners can be removed later. unbind nulls every bound
 * field and the target, so a second call throws IllegalStateException.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View view2131230824;

  private View view2131230818;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.activity_register_et_nickname, "field 'etNickname'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.activity_register_et_pwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.activity_register_et_re_pwd, "field 'etRePwd'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_register_et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the tvGetCode field and the onGetCode click handler.
    view = Utils.findRequiredView(source, R.id.activity_register_tv_get_code, "field 'tvGetCode' and method 'onGetCode'");
    target.tvGetCode = Utils.castView(view, R.id.activity_register_tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131230824 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, which keeps
    // a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_btn_register, "method 'onRegister'");
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.etNickname = null;
    target.etPwd = null;
    target.etRePwd = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the activity.
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;

    this.target = null;
  }
}
