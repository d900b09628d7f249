/*
 * Lets the user pick one identity from a two-column grid and submit it. initData loads the
 * identity list from the server into CiRvAdapter, and tapping a cell marks that identity as the
 * only selected one through its flag. The next button reads the flagged entry and sends it with
 * setMemberIdentity. On success, it saves the choice into the stored user and moves on to the home
 * screen. Without a selection, the next button only shows a toast. The selection lives in the
 * ChooseIdentity objects themselves, so the adapter's list drives both drawing and submitting.
 */
package cn.ixlemex.im.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.ChooseIdentity;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 类名：ChooseIdentityActivity
 *
 * 功能描述：选择身份界面
 */
@Route(path = "/app/ChooseIdentityActivity")
public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv;
    private CiRvAdapter adapter;
    private LinearLayout nextLl;

    @Override
    protected int initLayout() {
        return R.layout.activity_choose_identity;
    }

    @Override
    protected void initView() {
        rv=findViewById(R.id.ci_rv);
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        rv.setLayoutManager(layoutManager);
        nextLl=findViewById(R.id.ci_next_ll);
        nextLl.setOnClickListener(this);
        // The adapter starts with an empty list until the request in initData delivers the real
        // one.
        adapter=new CiRvAdapter(null);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RetrofitFactory.INSTANCE
                .isToken(true)
                .create(HttpService.class)
                .getMemberIdentityList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<ChooseIdentity>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<ChooseIdentity>> response) {
                        // Replaces the grid contents; a null list leaves the grid empty.
                        adapter.setData(response.getData());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ci_next_ll:
                // Takes the first flagged item in the adapter's list. After any tap, refreshPage
                // leaves exactly one item flagged.
                ChooseIdentity chooseIdentity = adapter.getChooseIdentity();
                if (chooseIdentity!=null){
                    // The stored user is read before the request so the success callback can write
                    // the new identityStatus into it.
                    User user = MmkvUtils.INSTANCE.decodeObj("user",User.class);
                    RetrofitFactory.INSTANCE
                            .isToken(true)
                            .create(HttpService.class)
                            .setMemberIdentity(chooseIdentity.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                            .subscribe(new BaseObserver<ResponseEntity<String>>() {
                                @Override
                                public void onSuccess(ResponseEntity<String> response) {
                                    LogUtils.iTag("lwj","身份选择成功.....");
                                    // The choice is saved first, so screens that read the stored
                                    // user see it. The screen then opens home and finishes itself,
                                    // so going back does not return here.
                                    user.setIdentityStatus(chooseIdentity.getId());
                                    MmkvUtils.INSTANCE.encodeJson("user",user);
                                    ARouter.getInstance().build("/app/HomeActivity").navigation();
                                    finish();
                                }
                            });
                }else {
                    ToastUtils.showShort("请选择身份");
                }
                break;
        }
    }

    /**
     * Grid adapter that both draws the identities and tracks the chosen one through each item's
     * flag.
     */
    private class CiRvAdapter extends RecyclerView.Adapter<CiRvAdapter.ViewHolder> {
        private List<ChooseIdentity> chooseIdentities;
        public CiRvAdapter(List<ChooseIdentity> chooseIdentities) {
            this.chooseIdentities = chooseIdentities;
            setData(chooseIdentities);
        }

        /**
         * A null argument swaps in a fresh empty list; otherwise the current list is cleared and
         * refilled with the given items. notifyDataSetChanged redraws the whole grid in either
         * case.
         */
        public void setData(List<ChooseIdentity> chooseIdentities) {
            if (chooseIdentities == null) {
                this.chooseIdentities = new ArrayList<>();
            } else {
                this.chooseIdentities.clear();
                this.chooseIdentities.addAll(chooseIdentities);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The click listener is set once per holder here rather than in onBindViewHolder, so
            // recycled holders reuse it.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_identity_item, parent, false);
            ViewHolder viewH = new ViewHolder(inflate);
            viewH.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it follows later
                    // data changes. It has none until the next layout after a data change.
                    int currentPos = viewH.getAdapterPosition();
                    if (currentPos != RecyclerView.NO_POSITION) refreshPage(currentPos);
                }
            });
            return viewH;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ChooseIdentity chooseIdentity = chooseIdentities.get(position);
            holder.tx.setText(chooseIdentity.getName());
            // Flagged items get the selected background with white text; the others get the plain
            // background with text colour #C9A96E.
            if (chooseIdentity.isFlag()){
                holder.ll.setBackgroundResource(R.drawable.choose_identity_item_sel_sh);
                holder.tx.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                holder.ll.setBackgroundResource(R.drawable.choose_identity_item_sh);
                holder.tx.setTextColor(Color.parseColor("#C9A96E"));
            }
        }

        @Override
        public int getItemCount() {
            return chooseIdentities.size();
        }

        //刷新页面
        //当前位置
        public void refreshPage(int currentPosition){
            // Clears every flag first and then sets the tapped one, so exactly one identity is
            // flagged. Example: with three items and item 0 selected, tapping position 2 leaves
            // only item 2 flagged, and getChooseIdentity then returns it.
            for (int i = 0; i < chooseIdentities.size(); i++) {
                ChooseIdentity chooseIdentity = chooseIdentities.get(i);
                chooseIdentity.setFlag(false);
                chooseIdentities.set(i,chooseIdentity);
            }
            ChooseIdentity selected = chooseIdentities.get(currentPosition);
            selected.setFlag(true);
            chooseIdentities.set(currentPosition,selected);
            // Redraws all cells because the previously selected cell must lose its highlight.
            adapter.notifyDataSetChanged();
        }
        //获取选中的身份
        public ChooseIdentity getChooseIdentity(){
            // Returns the first flagged item, or null when none is flagged, which the next button
            // treats as no selection.
            for (int i = 0; i < chooseIdentities.size(); i++) {
                boolean flag = chooseIdentities.get(i).isFlag();
                if (flag){
                    return chooseIdentities.get(i);
                }
            }
            return null;
        }
        /**
         * Holds the cell container, which takes the clicks and the background, and the name text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll;
            TextView tx;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ci_item_ll);
                tx = itemView.findViewById(R.id.ci_item_txt);
            }

        }
    }

}
