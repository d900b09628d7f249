/*
 * Binds MemberActivity's annotated fields to the views found by their IDs and attaches debounced
 * click listeners that call onSubmit, onOpening, onBack and onPurchase. The constructor that takes
 * only the activity uses the window's decor view as the search root. The description strings name
 * the field or method involved when a required view cannot be found or cast. The four clickable
 * views are kept so that unbind can remove their listeners after it clears every bound field, and
 * a second unbind throws.
 */
package cn.ixlemex.im.ui.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.image.RoundImageView;

import com.liys.view.LineBottomProView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MemberActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View submitView;
  private View openingView;
  private View backView;
  private View purchaseView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.vipDate = Utils.findRequiredViewAsType(source, R.id.member_vip_date, "field 'vipDate'", SwipeRecyclerView.class);
    target.selectRl = Utils.findRequiredViewAsType(source, R.id.member_vip_pay_rl, "field 'selectRl'", RelativeLayout.class);
    // This view is both the submitTv field and the onSubmit click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.member_vip_pay_submit, "field 'submitTv' and method 'onSubmit'");
    target.submitTv = Utils.castView(view, R.id.member_vip_pay_submit, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.privilegeSrv = Utils.findRequiredViewAsType(source, R.id.member_vip_pay_privilege_srv, "field 'privilegeSrv'", SwipeRecyclerView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.member_vip_icon, "field 'vipIcon'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.member_icon, "field 'icon'", RoundImageView.class);
    target.vipOpenTv = Utils.findRequiredViewAsType(source, R.id.member_vip_open, "field 'vipOpenTv'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.member_nickname, "field 'nicknameTv'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.member_vip_type_name, "field 'typeName'", TextView.class);
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.member_vip_img, "field 'vipImg'", ImageView.class);
    target.vipDescTv = Utils.findRequiredViewAsType(source, R.id.member_vip_txt, "field 'vipDescTv'", TextView.class);
    // The same single lookup serves both the openingImg field and the onOpening handler.
    view = Utils.findRequiredView(source, R.id.member_vip_opening, "field 'openingImg' and method 'onOpening'");
    target.openingImg = Utils.castView(view, R.id.member_vip_opening, "field 'openingImg'", ImageView.class);
    openingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpening();
      }
    });
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.member_vip_progress_ll, "field 'progressLl'", FrameLayout.class);
    target.mProView = Utils.findRequiredViewAsType(source, R.id.member_vip_progress_bar, "field 'mProView'", LineBottomProView.class);
    target.beOverdue = Utils.findRequiredViewAsType(source, R.id.member_vip_be_overdue, "field 'beOverdue'", TextView.class);
    // The back and purchase views have no field; they are found only so they can receive click
    // handlers.
    view = Utils.findRequiredView(source, R.id.member_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_purchase, "method 'onPurchase'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchase();
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Rejects a second unbind, which would otherwise dereference the listener views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipDate = null;
    target.selectRl = null;
    target.submitTv = null;
    target.privilegeSrv = null;
    target.vipIcon = null;
    target.icon = null;
    target.vipOpenTv = null;
    target.nicknameTv = null;
    target.typeName = null;
    target.vipImg = null;
    target.vipDescTv = null;
    target.openingImg = null;
    target.progressLl = null;
    target.mProView = null;
    target.beOverdue = null;

    // Removing the listeners drops the anonymous classes that hold the activity as target.
    submitView.setOnClickListener(null);
    submitView = null;
    openingView.setOnClickListener(null);
    openingView = null;
    backView.setOnClickListener(null);
    backView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
  }
}
