/*
 * Lists users returned by a friend search, each with avatar, nickname, identity name and a follow
 * icon. Tapping a row opens that user's profile page through the router. Tapping an enabled follow
 * icon sends a listCount message with the user id to the handler given by the activity, which
 * follows the user and searches again. Results arrive through setDatas, which the activity may
 * call before this page's view exists.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsInfo;
import cn.ixlemex.im.utils.GlideOptions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsListFragment extends Fragment {

    private SearchFriendsListAdapter adapter;
    private List<FriendsInfo> friendsInfos = new ArrayList<>();

    @BindView(R.id.search_friends_list_rv)
    RecyclerView rv;

    private Handler handler;

    /**
     * Needed for the framework to recreate the fragment; handler is set only by the other
     * constructor.
     */
    public SearchFriendsListFragment() {
    }

    public SearchFriendsListFragment(Handler handler) {
        this.handler = handler;
    }

    /**
     * initView copies the list when the view is created; a page already shown gets it at once.
     */
    public void setDatas(List<FriendsInfo> friendsInfos) {
        // The activity calls this right after toPage(1), whose commit runs later, so adapter is
        // usually still null on the first search.
        this.friendsInfos = friendsInfos;
        if (adapter != null) {
            adapter.setDatas(friendsInfos);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.search_friends_list_fragment, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled from friendsInfos, so results stored before the
        // view existed appear.
        adapter = new SearchFriendsListAdapter(getContext(), R.layout.mail_list_hy_top_item, new ArrayList<>());
        rv.setAdapter(adapter);
        adapter.setDatas(friendsInfos);
    }

    private class SearchFriendsListAdapter extends CommonAdapter<FriendsInfo> {

        public SearchFriendsListAdapter(Context context, int layoutId, List<FriendsInfo> datas) {
            super(context, layoutId, datas);
        }

        public void setDatas(List<FriendsInfo> friendsInfos) {
            // Copies into the adapter's own list, so the list passed in is not shared with the
            // adapter.
            mDatas.clear();
            mDatas.addAll(friendsInfos);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, FriendsInfo friendsInfo, int position) {
            // Loads the avatar with Glide using the app's default options into the row's image
            // view.
            Glide.with(mContext)
                    .applyDefaultRequestOptions(GlideOptions.defaultOptions())
                    .load(friendsInfo.getIcon())
                    .into((ImageView) holder.getView(R.id.mail_list_hy_item_img));

            holder.setText(R.id.mail_list_hy_item_name, friendsInfo.getNickname());
            holder.setText(R.id.mail_list_hy_item_sf, friendsInfo.getIdentityName());
            ImageView gz = holder.getView(R.id.mail_list_hy_item_gz);
            // A followStatus of 0 gives the no_attention icon and an enabled button; any other
            // value gives the attention icon and a disabled button, so only the first kind can
            // send a follow request.
            gz.setImageResource(friendsInfo.getFollowStatus() == 0 ? R.mipmap.no_attention : R.mipmap.attention);
            gz.setEnabled(friendsInfo.getFollowStatus() == 0);

            holder.itemView.setOnClickListener(v -> {
                if (friendsInfo != null) {
                    // Opens the profile page with the row's user id passed as user_id.
                    ARouter.getInstance().build("/app/friends/FriendsBodyActivity")
                            .withInt("user_id", friendsInfo.getId())
                            .navigation();
                }
            });

            gz.setOnClickListener(v -> {
                Message message = new Message();
                message.what = SearchFriendsActivity.listCount;
                message.arg1 = friendsInfo.getId();
                // Handled at once by the activity, which sends the follow request and reruns the
                // search when it succeeds.
                handler.handleMessage(message);
            });
        }
    }
}
