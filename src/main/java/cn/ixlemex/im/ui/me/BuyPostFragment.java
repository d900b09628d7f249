/*
 * Shows a list of posts in a swipeable recycler view with an empty-state placeholder, and opens a
 * detail screen when a row is tapped. initData sets up the list once with an empty adapter.
 * refreshData, which callers outside this class invoke, fetches a page from the server, replaces
 * or extends postInfos, and hands the result to the adapter. Taps read the post from the adapter's
 * current data.
 */
package cn.ixlemex.im.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.CollectionPostListAdapter;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class BuyPostFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.buy_post_srv)
    SwipeRecyclerView srv;
    @BindView(R.id.buy_post_empty)
    LinearLayout emptyLl;

    private CollectionPostListAdapter adapter;
    private int type;
    /**
     * Holds the pages collected across refreshData calls: page 1 replaces it with the server's
     * list, and later pages are appended to it.
     */
    private List<MyLaunch> postInfos = new ArrayList<>();

    /** For the system, which recreates the fragment after a restore; type stays 0. */
    public BuyPostFragment() {
    }

    public BuyPostFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buy_post_fragment;
    }

    @Override
    protected void initData() {
        srv.setLayoutManager(new LinearLayoutManager(mContext));

        srv.addItemDecoration(new DefaultItemDecoration(0, 0, 24));
        srv.setOnItemClickListener(this);

        adapter = new CollectionPostListAdapter(mContext, R.layout.my_collection_post, new ArrayList<>());
        srv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The detail screen gets a FriendsInteraction that carries only the tapped post's id as a
        // string, under the key data inside the friends bundle.
        FriendsInteraction info = new FriendsInteraction();
        MyLaunch post = adapter.getDatas().get(position);
        info.setInvitationId(post.getId() + "");

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);

        ARouter.getInstance().build("/app/friends/FriendsInteractionInfoActivity")
                .withBundle("friends", bundle)
                .navigation();
    }

    /**
     * Does nothing unless type is 1. pageNo is sent as curPage with a fixed pageSize of 40 and a
     * fixed server type of 2. For example, refreshData(1, 2) requests the second block of 40 posts
     * and appends it.
     */
    public void refreshData(int type, int pageNo) {
        if (1 == type) {
            //刷新
            Map<String, Object> map = new HashMap<>();
            map.put("curPage", pageNo);
            map.put("pageSize", 40);
            map.put("type", 2);

            // The request runs on the IO scheduler, and results are posted through the ApiContent
            // activity's runOnUiThread, so the visibility and adapter updates below happen on the
            // main thread.
            RetrofitFactory.INSTANCE
                    .isToken(true)
                    .create(HttpService.class)
                    .myPageByType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<List<MyLaunch>>>() {
                        @Override
                        public void onSuccess(ResponseEntity<List<MyLaunch>> t) {
                            if (1 == pageNo)
                                postInfos = t.getData();
                            else
                                postInfos.addAll(t.getData());

                            // Visibility depends on the merged list, so an empty later page still
                            // leaves the earlier rows showing.
                            emptyLl.setVisibility(postInfos.size() > 0 ? View.GONE : View.VISIBLE);
                            srv.setVisibility(postInfos.size() > 0 ? View.VISIBLE : View.GONE);
                            adapter.setDatas(postInfos);
                        }
                    });
        }
    }
}
