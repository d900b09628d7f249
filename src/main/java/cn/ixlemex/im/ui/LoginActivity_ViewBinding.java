/*
 * Connects LoginActivity's annotated fields and click methods to views in its layout, and later
 * disconnects them. The constructor finds each required view by id, casts it to the field's type
 * and attaches a debouncing click listener that calls the matching LoginActivity method. Each
 * clicked view is also kept in a field so unbind can remove its listener. unbind clears the
 * activity's fields and works only once.
 */
package cn.ixlemex.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.verifycode.VerifyCodeView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a clicked view so unbind can detach its listener.
   */
  private View view7fb;

  private View view7f9;

  private View view810;

  private View view7fa;

  private View view7f6;

  private View view805;

  private View view7f7;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, lookups search the window's decor view, i.e. the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.verCodePhoneTv = Utils.findRequiredViewAsType(source, R.id.vercode_phone_tv, "field 'verCodePhoneTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.vercode_time_tv, "field 'timeTv'", TextView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.login_verify_code, "field 'verifyCode'", VerifyCodeView.class);
    target.verCodeLl = Utils.findRequiredViewAsType(source, R.id.vercode_ll, "field 'verCodeLl'", LinearLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'phoneEt'", EditText.class);
    target.loginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'loginRl'", RelativeLayout.class);
    // loginBtn is both a field and a click target, so one lookup serves both: the view is cast for
    // the field and kept in view7fb.
    view = Utils.findRequiredView(source, R.id.vercode_login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.vercode_login_btn, "field 'loginBtn'", LinearLayout.class);
    view7fb = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not send two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // numTv also calls goToTime, which makes it the resend link.
    view = Utils.findRequiredView(source, R.id.vercode_num_tv, "field 'numTv' and method 'goToTime'");
    target.numTv = Utils.castView(view, R.id.vercode_num_tv, "field 'numTv'", TextView.class);
    view7f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTime();
      }
    });
    target.vercodeTopRl = Utils.findRequiredViewAsType(source, R.id.vercode_top_rl, "field 'vercodeTopRl'", RelativeLayout.class);
    // Click-only views get no field in the activity; only the listener's view is kept here.
    view = Utils.findRequiredView(source, R.id.login_user_agreement, "method 'onUserAgreement'");
    view810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_privacy_policy, "method 'onPrivacyPolicy'");
    view7fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_get_ver_code, "method 'onVerCode'");
    view7f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.vercode_back, "method 'onVercodeBack'");
    view805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVercodeBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'wxLogin'");
    view7f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verCodePhoneTv = null;
    target.timeTv = null;
    target.verifyCode = null;
    target.verCodeLl = null;
    target.phoneEt = null;
    target.loginRl = null;
    target.loginBtn = null;
    target.numTv = null;
    target.vercodeTopRl = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    view7fb.setOnClickListener(null);
    view7fb = null;
    view7f9.setOnClickListener(null);
    view7f9 = null;
    view810.setOnClickListener(null);
    view810 = null;
    view7fa.setOnClickListener(null);
    view7fa = null;
    view7f6.setOnClickListener(null);
    view7f6 = null;
    view805.setOnClickListener(null);
    view805 = null;
    view7f7.setOnClickListener(null);
    view7f7 = null;
  }
}
