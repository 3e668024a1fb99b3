/*
 * Binds the login screen's views into a LoginActivity and routes clicks to its handler methods
 * through ButterKnife's debouncing listener. The constructor fills eight view fields and attaches
 * six listeners; the clickable views are also kept here so unbind can detach them. Unbind clears
 * the fields and listeners and may run only once.
 */
package com.miteren.xyt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteren.xyt.R;

/**
 * Generic so a subclass of LoginActivity can reuse this binding for the fields it inherits.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These six views are the ones given click listeners; only tvGetCode and tvLoginType are also
   * stored in the activity.
   */
  private View tvGetCodeView;

  private View tvLoginTypeView;

  private View ivBackView;

  private View btnLoginView;

  private View btnPwdLoginView;

  private View tvRegisterView;

  /**
   * Each required lookup throws IllegalStateException if its id is absent from the source view.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_login_et_code, "field 'etCode'", EditText.class);
    // Both the get-code text and the login button call onLoginClick, which tells them apart by the
    // clicked view's id.
    View view = Utils.findRequiredView(source, R.id.activity_login_tv_get_code, "field 'tvGetCode' and method 'onLoginClick'");
    target.tvGetCode = Utils.castView(view, R.id.activity_login_tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.etPhoneOrAccount = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone_or_account, "field 'etPhoneOrAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pwd, "field 'etPwd'", EditText.class);
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_pwd_login, "field 'llPwdLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_login_tv_login_type, "field 'tvLoginType' and method 'onPwdLogin'");
    target.tvLoginType = Utils.castView(view, R.id.activity_login_tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdLogin(p0);
      }
    });
    // Back, login, password login and register are bound only for clicks and get no activity
    // field.
    view = Utils.findRequiredView(source, R.id.activity_login_iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_login, "method 'onLoginClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_pwd_login, "method 'onLoginPwd'");
    btnPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_register, "method 'onToRegister'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToRegister(p0);
      }
    });
  }

  /**
   * Throws if called again; otherwise nulls the activity's view fields, detaches every listener,
   * then clears target last so a repeat call fails at the guard.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPhoneOrAccount = null;
    target.etPwd = null;
    target.llCodeLogin = null;
    target.llPwdLogin = null;
    target.tvLoginType = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnPwdLoginView.setOnClickListener(null);
    btnPwdLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;

    this.target = null;
  }
}
