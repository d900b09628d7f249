/*
 * Binds InvitationRecordActivity's three summary texts, member list and empty layout from the root
 * view into the activity's fields. It sends clicks on the back view to onBack and on the bonus row
 * to onToBonus. Each clicked view is kept so unbind can remove its listener. unbind nulls the
 * activity's fields and throws IllegalStateException if the binding was already released.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.EmptyListLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class InvitationRecordActivity_ViewBinding implements Unbinder {
  private InvitationRecordActivity target;

  private View view2131296887;

  private View view2131296889;

  /**
   * Binding from the decor view needs the layout to be installed in the window first; a missing id
   * makes the required lookup throw.
   */
  public InvitationRecordActivity_ViewBinding(InvitationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationRecordActivity_ViewBinding(final InvitationRecordActivity target, View source) {
    this.target = target;

    View view;
    target.inviteesTv = Utils.findRequiredViewAsType(source, R.id.invitation_record_invitees, "field 'inviteesTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.invitation_record_integral, "field 'integralTv'", TextView.class);
    target.bonusTv = Utils.findRequiredViewAsType(source, R.id.invitation_record_bonus, "field 'bonusTv'", TextView.class);
    target.srlv = Utils.findRequiredViewAsType(source, R.id.invitation_record_srlv, "field 'srlv'", SwipeRecyclerView.class);
    // The class passed must match the view's actual type in the layout. Otherwise the lookup fails
    // at bind time with a message naming mEmptyListLayout.
    target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.invitation_record_empty, "field 'mEmptyListLayout'", EmptyListLayout.class);
    view = Utils.findRequiredView(source, R.id.invitation_record_back, "method 'onBack'");
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_record_bonus_11, "method 'onToBonus'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToBonus();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteesTv = null;
    target.integralTv = null;
    target.bonusTv = null;
    target.srlv = null;
    target.mEmptyListLayout = null;

    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
  }
}
