/*
 * Shows the list of users the signed-in user follows, with a swipe-out "取消关注" action on each row
 * and a footer that counts them. onCreateView binds the views and builds the list once. Each
 * onResume then fetches the follow list with the auth token and, on the UI thread, switches
 * between the list and the empty view and hands the data to the adapter. The swipe menu sends a
 * delete for that row's user and reloads the whole list once it succeeds. Tapping a row opens that
 * user's page through ARouter, passing their id.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.HyFollowAdapter;
import cn.ixlemex.im.entity.FriendsFollow;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 关注
 */
public class FriendsFollowFragment extends Fragment implements OnItemMenuClickListener, OnItemClickListener {
    /**
     * Set in onCreateView before initView runs; swipeMenuCreator and initView both read it, so
     * neither may run before the view is created.
     */
    private Context context;
    @BindView(R.id.friends_follow_srv)//列表
            SwipeRecyclerView srv;
    @BindView(R.id.friends_follow_empty)
    LinearLayout emptyLl;
    /**
     * Footer text, filled with "已关注N人" after each non-empty reply.
     */
    private TextView gzTv;
    /**
     * Starts with an empty list; each non-empty reply replaces its data through setData.
     */
    private HyFollowAdapter hyFollowAdapter;
    //滑动删除
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // The width comes from a dimen resource. A height of -1 is the value of MATCH_PARENT, so
        // the item spans the full row height.
        int width = context.getResources().getDimensionPixelSize(R.dimen.sw_del_1);
        SwipeMenuItem closeItem = new SwipeMenuItem(context)
                .setBackground(R.color.sw_del)
                .setText("取消关注")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1);
        // Only a right-side menu is added. In this library -1 is the right direction, which is the
        // value onItemClick(SwipeMenuBridge, int) checks for.
        rightMenu.addMenuItem(closeItem);
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.friends_follow_fragment, container, false);
        // Fills srv and emptyLl from the inflated layout; initView dereferences both, so this must
        // come first.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        srv.setLayoutManager(new LinearLayoutManager(context));
        srv.setSwipeMenuCreator(swipeMenuCreator);
        srv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F0F0F0")));
        // Inflated against srv only for its layout params and not attached; addFooterView puts it
        // at the end of the list.
        View footer = getLayoutInflater().inflate(R.layout.friends_follow_end, srv, false);
        gzTv = footer.findViewById(R.id.mail_list_hy_footer_tv);
        srv.addFooterView(footer);
        srv.setOnItemMenuClickListener(this);
        srv.setOnItemClickListener(this);
        // An empty list lets the list render before the first reply arrives.
        hyFollowAdapter = new HyFollowAdapter(context, R.layout.hy_follow_item, new ArrayList<>());
        srv.setAdapter(hyFollowAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This call needs the auth token. Results are posted through getActivity(), so a response
        // that lands after the fragment is detached is dropped; onResume loads again.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getFollowUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); }))
                .subscribe(new BaseObserver<ResponseEntity<List<FriendsFollow>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<FriendsFollow>> beanResponseEntity) {
                        // Null data leaves every view unchanged. An empty list shows the empty
                        // view and hides the list, but the adapter and footer keep their old
                        // contents. Example: a reply with 3 entries shows the list, loads the 3
                        // rows and sets the footer to "已关注3人".
                        if (beanResponseEntity.getData() != null) {
                            emptyLl.setVisibility(beanResponseEntity.getData().size() > 0 ? View.GONE : View.VISIBLE);
                            srv.setVisibility(beanResponseEntity.getData().size() > 0 ? View.VISIBLE : View.GONE);
                            if (beanResponseEntity.getData().size() > 0) {
                                hyFollowAdapter.setData(beanResponseEntity.getData());
                                gzTv.setText("已关注" + beanResponseEntity.getData().size() + "人");
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is current again after returning from a user page.
        initData();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Closed before the request, so the row does not stay swiped open whether or not the
        // delete succeeds.
        menuBridge.closeMenu();
        if (menuBridge.getDirection() == -1) {
            // The position is used directly as an index into the adapter's data list.
            FriendsFollow friendsFollow = hyFollowAdapter.getDatas().get(position);
            if (null != friendsFollow) {
                RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).deleteFollow(friendsFollow.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); }))
                        .subscribe(new BaseObserver<ResponseEntity<String>>() {
                            // On success the whole list is fetched again instead of removing the
                            // row locally, so the count and the empty view follow the server's
                            // answer.
                            @Override
                            public void onSuccess(ResponseEntity<String> responseEntity) {
                                //刷新
                                initData();
                            }
                        });
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        FriendsFollow bean = hyFollowAdapter.getDatas().get(position);
        if (null != bean) {
            // The route string must match the one registered on the target activity; the id
            // travels as the int extra "user_id".
            ARouter.getInstance().build("/app/friends/FriendsBodyActivity").withInt("user_id", bean.getUserId()).navigation();
        }
    }
}
