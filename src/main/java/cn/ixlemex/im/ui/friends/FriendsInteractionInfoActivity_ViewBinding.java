/*
 * Connects FriendsInteractionInfoActivity's annotated fields to the views in its layout and routes
 * clicks on eight views to its handler methods. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the target. Views with click handlers are also kept in
 * fields here so unbind can detach their listeners. unbind nulls the target's view fields and
 * removes those listeners, and it may run only once per binding.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.DownUpLayout;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.image.WeChatFriendsCircleImageLayout;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

public class FriendsInteractionInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private FriendsInteractionInfoActivity target;

  /**
   * Each View field below holds a clicked view so unbind can remove its listener.
   */
  private View iconView;

  private View seeAllView;

  private View backView;

  private View dzView;

  private View plInputView;

  private View jbView;

  private View fxView;

  private View menuView;

  public FriendsInteractionInfoActivity_ViewBinding(FriendsInteractionInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched through the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FriendsInteractionInfoActivity_ViewBinding(final FriendsInteractionInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // absent. castView throws if the view is not a RoundImageView.
    view = Utils.findRequiredView(source, R.id.interaction_icon, "field 'icon' and method 'toFriendsBody'");
    target.icon = Utils.castView(view, R.id.interaction_icon, "field 'icon'", RoundImageView.class);
    iconView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls toFriendsBody once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFriendsBody();
      }
    });
    // Views without click handlers are bound by findRequiredViewAsType, which combines the lookup
    // and the type check.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.interaction_nickname, "field 'nickname'", TextView.class);
    target.pType = Utils.findRequiredViewAsType(source, R.id.interaction_tz_img, "field 'pType'", ImageView.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.interaction_etv, "field 'etv'", ExpandableTextView.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.interaction_wechat, "field 'mWeChat'", WeChatFriendsCircleImageLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.interaction_address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.interaction_time, "field 'time'", TextView.class);
    target.dzNum = Utils.findRequiredViewAsType(source, R.id.interaction_dz_num, "field 'dzNum'", TextView.class);
    target.plLl = Utils.findRequiredViewAsType(source, R.id.interaction_pl_ll, "field 'plLl'", LinearLayout.class);
    target.plRv = Utils.findRequiredViewAsType(source, R.id.interaction_pl_rv, "field 'plRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.interaction_pl_see, "field 'seeAll' and method 'onSeeAll'");
    target.seeAll = Utils.castView(view, R.id.interaction_pl_see, "field 'seeAll'", DownUpLayout.class);
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAll();
      }
    });
    target.dzImg = Utils.findRequiredViewAsType(source, R.id.interaction_dz_iv, "field 'dzImg'", ImageView.class);
    target.plImg = Utils.findRequiredViewAsType(source, R.id.interaction_pl_iv, "field 'plImg'", ImageView.class);
    target.descLl = Utils.findRequiredViewAsType(source, R.id.interaction_desc_ll, "field 'descLl'", LinearLayout.class);
    target.examineDescTv = Utils.findRequiredViewAsType(source, R.id.interaction_desc_examine_desc, "field 'examineDescTv'", TextView.class);
    // Click-only bindings: these views get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.interaction_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_dz_ll, "method 'onDzClick'");
    dzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDzClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_pl_input_ll, "method 'onPlClick'");
    plInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_jb_ll, "method 'onJbClick'");
    jbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_fx_ll, "method 'onFxClick'");
    fxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_menu, "method 'openMenu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsInteractionInfoActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.icon = null;
    target.nickname = null;
    target.pType = null;
    target.etv = null;
    target.mWeChat = null;
    target.address = null;
    target.time = null;
    target.dzNum = null;
    target.plLl = null;
    target.plRv = null;
    target.seeAll = null;
    target.dzImg = null;
    target.plImg = null;
    target.descLl = null;
    target.examineDescTv = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    iconView.setOnClickListener(null);
    iconView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    dzView.setOnClickListener(null);
    dzView = null;
    plInputView.setOnClickListener(null);
    plInputView = null;
    jbView.setOnClickListener(null);
    jbView = null;
    fxView.setOnClickListener(null);
    fxView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
