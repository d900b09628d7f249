/*
 * Lists one user's posts of request type 2 in pages, with pull-to-refresh, load-more and
 * tap-to-open. The owning activity calls refreshData with a user id and page 1, and the stored id
 * and page let later gestures continue from there. On the UI thread, page 1 replaces mPostInfos
 * and later pages are appended; then the spinner is closed, the empty view and list swap
 * visibility, and the whole list goes to the adapter.
 */
package cn.ixlemex.im.ui.friends;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.HisReleaseAdapter;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.HisRelease;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class HisBuyPostFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
	
	@BindView(R.id.his_post_srl)
	SmartRefreshLayout srl;
	@BindView(R.id.his_post_srv)
	SwipeRecyclerView srv;
	@BindView(R.id.his_post_empty)
	LinearLayout emptyLl;
	
	private HisReleaseAdapter adapter;
	
	/**
	 * Stays 0 until refreshData runs; onRefresh sets it back to 1 and onLoadMore adds 1 before
	 * requesting.
	 */
	private int page;
	private int userId;
	/**
	 * Sent as pageSize, and also compared with each later page's size to tell when the last page
	 * has arrived.
	 */
	private final int pageSize = 20;
	
	private List<HisRelease> mPostInfos = new ArrayList<>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.his_post_fragment;
	}
	
	/**
	 * Left empty: loading starts only when refreshData is called.
	 */
	@Override
	protected void loadData() {
	
	}
	
	@Override
	protected void initData() {
		srl.setRefreshHeader(new ClassicsHeader(mContext));
		srl.setRefreshFooter(new ClassicsFooter(mContext));
		// Load-more does not fire while the rows do not fill the view.
		srl.setEnableLoadMoreWhenContentNotFull(false);
		srl.setOnRefreshLoadMoreListener(this);
		
		srv.setLayoutManager(new LinearLayoutManager(mContext));
		srv.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, 24));
		srv.setOnItemClickListener(this);
		// Starts empty; onSuccess hands it each new list through setDatas.
		adapter = new HisReleaseAdapter(mContext, R.layout.my_collection_post, new ArrayList<>());
		srv.setAdapter(adapter);
	}
	
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Example: after page 1 has loaded, one load-more sends curPage 2.
		page ++;
		refreshData(userId, page);
	}
	
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		page = 1;
		refreshData(userId, page);
	}
	
	public void refreshData(int userId, int page) {
		
		this.userId = userId;
		this.page = page;
		
		Map<String, Object> params = new HashMap<>();
		params.put("curPage", this.page);
		params.put("pageSize", this.pageSize);
		params.put("type", 2);
		params.put("userId", userId);
		
		// Uses the token-bearing client; the request runs on the io scheduler and the reply is
		// posted through runOnUiThread of ApiContent's activity, since onSuccess touches views.
		RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
				.getOtherPageByType(params)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
				.subscribe(new BaseObserver<ResponseEntity<List<HisRelease>>>() {
					@Override
					public void onSuccess(ResponseEntity<List<HisRelease>> response) {
						List<HisRelease> list = response.getData();
						// Reads the page this request was sent for, so a later refreshData call
						// does not change whether this reply replaces or appends.
						if (page == 1) {
							// The reply list itself becomes mPostInfos, so later pages append into
							// it; a null reply gives an empty list.
							mPostInfos = list != null ? list : new ArrayList<>();
							srl.finishRefresh();
						} else {
							if (list != null) {
								mPostInfos.addAll(list);
							}
							// Example: pages of 20 then 7 rows leave 27 rows and stop load-more; a
							// full last page of 20 keeps it on until a following page comes back
							// with fewer rows.
							if (list != null && list.size() < pageSize) {
								srl.finishLoadMoreWithNoMoreData();
							} else {
								srl.finishLoadMore();
							}
						}
						// With no rows the empty view shows and the refresh layout hides;
						// otherwise the reverse.
						emptyLl.setVisibility(mPostInfos.size() > 0 ? View.GONE : View.VISIBLE);
						srl.setVisibility(mPostInfos.size() > 0 ? View.VISIBLE : View.GONE);
						adapter.setDatas(mPostInfos);
					}
				});
	}
	
	@Override
	public void onItemClick(View view, int adapterPosition) {
		FriendsInteraction data = new FriendsInteraction();
		// The row under the tap supplies the id, turned into a string.
		data.setInvitationId(adapter.getDatas().get(adapterPosition).getId() + "");
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		
		ARouter.getInstance().build("/app/friends/FriendsInteractionInfoActivity").withBundle("friends", bundle).navigation();
	}
}
