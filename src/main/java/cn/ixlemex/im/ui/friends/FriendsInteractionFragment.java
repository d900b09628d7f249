/*
 * Shows a paged list of the user's interaction notices, with pull-to-refresh and load-more. The
 * field page tracks the page last requested and rows fixes the page size at 20. onResume and
 * onRefresh reset page to 1, which replaces the list, while onLoadMore raises it and appends. Each
 * reply decides whether more pages exist by comparing its own size with rows, then switches
 * between the list and the empty view. Tapping a notice first marks it read on the server; only
 * when that succeeds does its detail screen open, with the notice passed as a Serializable in a
 * bundle.
 */
package cn.ixlemex.im.ui.friends;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.FriendsInteractionAdapter;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 互动通知
 */
public class FriendsInteractionFragment extends Fragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.friends_interaction_srv)//列表
            SwipeRecyclerView srv;
    @BindView(R.id.friends_interaction_srl)//刷新
            SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.friends_interaction_empty)//空
            LinearLayout emptyLl;
    private FriendsInteractionAdapter adapter;
    /**
     * Holds every loaded item. Page 1 replaces it with the reply's own list object, later pages
     * add to that same object, and the adapter is given this list.
     */
    private List<FriendsInteraction> friendsInteractions;
    /**
     * Number of the most recent page requested; the first page is 1.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for deciding there is no
     * more data.
     */
    private final int rows = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.friends_interaction_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more is not triggered while the items do not fill the screen, so a short first page
        // does not fetch page 2 on its own.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        srv.setLayoutManager(new LinearLayoutManager(getContext()));
        srv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F0F0F0")));
        srv.setOnItemClickListener(this);
        adapter = new FriendsInteractionAdapter(getContext(), R.layout.friends_interaction_item, new ArrayList<>());
        srv.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field. The callbacks read this copy, the page this request was
     * for, so a later change to the field does not mislead them.
     */
    private void refreshData(int page) {
        //获取用户互动通知列表
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getUserList(page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<FriendsInteraction>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<FriendsInteraction>> listResponseEntity) {
                        List<FriendsInteraction> friendsInteractionList = listResponseEntity.getData();
                        // Example: a page-1 reply with 20 items replaces the list and ends the
                        // refresh animation; a page-3 reply is appended to what is already loaded.
                        if (page == 1) {//刷新
                            friendsInteractions = friendsInteractionList;
                            smartRefreshLayout.finishRefresh();
                        } else {//加载
                            friendsInteractions.addAll(friendsInteractionList);
                        }
                        //判断是否加载结束
                        if (friendsInteractionList.size() < rows) {
                            // With rows at 20, a reply of 20 items keeps load-more available,
                            // while a reply of 7 marks no more data. Only the size of this reply
                            // counts, not the total loaded.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Visibility depends on the total loaded so far, not on this reply alone.
                        emptyLl.setVisibility(friendsInteractions.size() > 0 ? View.GONE : View.VISIBLE);
                        smartRefreshLayout.setVisibility(friendsInteractions.size() > 0 ? View.VISIBLE : View.GONE);
                        // When the total is empty the adapter keeps its old rows, but they are
                        // hidden together with the refresh layout.
                        if (friendsInteractions.size() > 0) {
                            adapter.setDatas(friendsInteractions);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the running refresh or load animation is ended
                        // and marked as failed.
                        super.onError(e);
                        if (page == 1) {//刷新
                            smartRefreshLayout.finishRefresh(false);
                        } else {//加载
                            // The failed page is given back, so the next load-more asks for it again.
                            FriendsInteractionFragment.this.page = page - 1;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, which replaces the list, as a refresh does; load-more is offered
        // again until page 1's reply says there is no more.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        refreshData(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace the list instead of appending to it.
        page = 1;
        refreshData(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so it names the page asked for; for example, 2 becomes 3, and
        // onError turns it back to 2 if page 3 fails.
        refreshData(++page);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's data, and the tapped notice is captured here for the
        // success callback.
        FriendsInteraction friendsInteraction = adapter.getDatas().get(position);
        //修改阅读状态
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).setReadStatus(Integer.valueOf(friendsInteraction.getInvitationId()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                        //跳转到详细页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", friendsInteraction);
                        // The detail screen has to read the bundle "friends" and, inside it, the
                        // key "data".
                        ARouter.getInstance().build("/app/friends/FriendsInteractionInfoActivity").withBundle("friends", bundle).navigation();
                    }
                });
    }
}
