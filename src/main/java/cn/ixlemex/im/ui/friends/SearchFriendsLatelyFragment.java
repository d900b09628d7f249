/*
 * Shows the stored search keywords as a four-column grid and turns a tapped keyword into a
 * latelyCount message carrying that keyword. The keywords are read under the same storage key the
 * activity writes to, once each time the view is created. The message goes straight to the handler
 * passed in by the activity.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.GridSpaceItemDecoration;
import cn.ixlemex.im.utils.MmkvUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsLatelyFragment extends Fragment {

    private Context context;
    private List<String> datas = new ArrayList<>();

    private SearchFriendsLatelyAdapter adapter;

    @BindView(R.id.search_friends_lately_rv)
    RecyclerView rv;

    private Handler handler;

    /**
     * Lets the framework recreate the fragment; only the other constructor sets handler.
     */
    public SearchFriendsLatelyFragment() {
    }

    public SearchFriendsLatelyFragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View inflate = inflater.inflate(R.layout.search_friends_lately_fragment, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        datas = MmkvUtils.INSTANCE.decodeList("search_friends", String.class);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The 5 dp spacing is converted to pixels for the grid decoration.
        rv.addItemDecoration(new GridSpaceItemDecoration(4, ConvertUtils.dp2px(5), true));
        adapter = new SearchFriendsLatelyAdapter(context, R.layout.search_friends_lately_item, new ArrayList<>());
        rv.setAdapter(adapter);
        // A null from storage, as on first use, shows an empty grid.
        adapter.setData(datas == null ? new ArrayList<>() : datas);
    }

    /**
     * Rereads the stored keywords into datas only; the adapter keeps its rows until initView fills
     * it again when the view is recreated.
     */
    public void setDatas() {
        datas = MmkvUtils.INSTANCE.decodeList("search_friends", String.class);
    }

    private class SearchFriendsLatelyAdapter extends CommonAdapter<String> {
        public SearchFriendsLatelyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        public void setData(List<String> datas) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the grid.
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, String keyword, int position) {
            holder.setText(R.id.search_friends_lately_item_tv, keyword);
            holder.setOnClickListener(R.id.search_friends_lately_item_tv, v -> {
                Message message = new Message();
                message.what = SearchFriendsActivity.latelyCount;
                message.obj = keyword;
                // Called directly, so the activity starts the search before this click returns.
                handler.handleMessage(message);
            });
        }
    }
}
