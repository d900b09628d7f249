/*
 * Always shows exactly two rows. The top row holds a nested list of people built on
 * MailListHyRvAdapter, and the bottom row holds a change button that sends changeCount to the
 * Handler. Data and follow updates are forwarded to the nested adapter, which is created on the
 * top row's first bind.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsFind;
import cn.ixlemex.im.ui.friends.FriendsFindFragment;

import java.util.ArrayList;
import java.util.List;

public class HyFindListHyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches.
     */
    private final int TOP = 0;      //列表顶部
    private final int BOTTOM = 1;      //列表底部
    private Context context;
    /**
     * Stays null until the top row is first bound. setDatas and updateAttention call it directly,
     * so that bind must already have happened.
     */
    private MailListHyRvAdapter mailListHyRvAdapter;
    private Handler handler;

    public HyFindListHyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Goes straight to the nested adapter, which replaces its list and redraws.
     */
    public void setDatas(List<FriendsFind> friendsFinds) {
        mailListHyRvAdapter.setData(friendsFinds);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType produces only TOP and BOTTOM, so the switch covers every type this
        // adapter creates.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TOP:
                holder = new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_list_hy_top_list, parent, false));
                break;
            case BOTTOM:
                holder = new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_list_hy_bottom_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            TopHolder topHolder = (TopHolder) holder;
            // The nested adapter is made on the first bind of the top row and kept, so data given
            // earlier through setDatas stays when the row is bound again.
            if (mailListHyRvAdapter == null) mailListHyRvAdapter = new MailListHyRvAdapter(context, R.layout.mail_list_hy_top_item, new ArrayList<>(), handler);
            // The same nested adapter instance is reattached on every bind.
            topHolder.rv.setAdapter(mailListHyRvAdapter);
        } else if (holder instanceof BottomHolder) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            bottomHolder.change.setOnClickListener(view -> {
                Message msg = new Message();
                // changeCount asks the handler to change the batch. It runs at once through a direct
                // handleMessage call.
                msg.what = FriendsFindFragment.changeCount;
                handler.handleMessage(msg);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows whatever the data is; the list of people lives inside the
        // top row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TOP;
            case 1:
                return BOTTOM;
        }
        // Positions other than 0 and 1 fall back to TOP, although getItemCount never produces
        // them.
        return TOP;
    }

    /*-----------------------------------修改关注状态-----------------------------------*/

    public void updateAttention(FriendsFind friendsFind, int position) {
        // The position is an index within the nested list, not within this two-row adapter.
        mailListHyRvAdapter.updateDataById(friendsFind, position);
    }

    class TopHolder extends RecyclerView.ViewHolder {

        RecyclerView rv;

        public TopHolder(@NonNull View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.mail_list_hy_top_list_rv);
            // Each top holder gets its own LinearLayoutManager, set once when the holder is
            // created.
            rv.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {

        LinearLayout change;

        public BottomHolder(@NonNull View itemView) {
            super(itemView);
            change = itemView.findViewById(R.id.mail_list_hy_bottom_change);
        }
    }


}
